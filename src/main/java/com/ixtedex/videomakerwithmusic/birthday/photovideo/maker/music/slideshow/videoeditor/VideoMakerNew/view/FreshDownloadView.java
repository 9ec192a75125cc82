/*
 * Draws a progress ring sized to the view: a faint translucent black circle as the track, then a
 * colorPrimary arc clockwise from twelve o'clock; setProgress stores the value and invalidates, so
 * onDraw repaints.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

/** A circular progress: a ring that fills clockwise from the top with the percentage. */
public class FreshDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side and also the inset, so a 100 px square gives a
        // 10 px stroke on an 80 px oval.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x22000000);
        canvas.drawOval(ring, paint);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        // 3.6 degrees per unit, so 100 closes the circle and 25 fills a quarter.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
    }
}
