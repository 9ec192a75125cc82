/*
 * Draws a horizontal gradient through eight fixed colour stops and turns each touch into a colour.
 * onSizeChanged builds the gradient shader for the current width, and onDraw fills the whole view
 * with it. onTouchEvent turns the touch's x into a 0–1 fraction of the width and hands it to
 * colorAt, which blends the two nearest stops evenly as the gradient does. It reports the result
 * through the listener on every touch action, so dragging keeps reporting.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A bar of colours, black through the rainbow to white; touching it picks the colour under the finger. */
public class ColorSeekBar extends View {
    /**
     * The stops sit evenly spaced, as both the null positions of the gradient and colorAt assume:
     * seven gaps of 1/7 of the width each.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint paint = new Paint();
    private ColorChangeListener listener;

    public interface ColorChangeListener {
        void onColorChanged(int barPosition, int alphaPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The shader spans exactly 0..w, so it has to be rebuilt whenever the width changes.
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // barPosition is 0..100 along the bar; this bar has no alpha part.
        float fraction = Math.max(0, Math.min(1, event.getX() / getWidth()));
        if (listener != null) {
            // Example: a touch at one third of the width reports 33, and alphaPosition is always 0
            // here.
            listener.onColorChanged(Math.round(fraction * 100), 0, colorAt(fraction));
        }
        return true;
    }

    /**
     * Example with fraction 0.5: scaled is 3.5, i is 3 and t is 0.5, so GREEN and CYAN are blended
     * into rgb(0, 255, 128).
     */
    static int colorAt(float fraction) {
        float scaled = fraction * (COLORS.length - 1);
        // At fraction 1, scaled is 7, and i is capped at 6 so i + 1 stays inside the array; t then
        // becomes 1 and the result is pure WHITE.
        int i = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }
}
