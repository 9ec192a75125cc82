/*
 * A hue picker built on a SeekBar. Its range is 0 to 360, matching the degrees of the colour
 * wheel. The track is painted with a gradient of the same hues, and every progress change is
 * turned into a fully saturated, full-brightness colour before it reaches the single listener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar over the colour hues (0..360 degrees); moving it reports the colour under the thumb. */
public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private OnColorSeekBarChangeListener listener;

    public interface OnColorSeekBarChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each progress step is one degree of hue, and both ends of the bar are red.
        setMax(360);
        // Seven stops at 0, 60, 120, 180, 240, 300 and 360 degrees. These are red, yellow, green,
        // cyan, blue, magenta and red again, so the painted track matches the colours reported
        // below.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60, 1, 1});
        }
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hues));
        setOnSeekBarChangeListener(this);
    }

    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // The progress is used directly as the hue, with saturation and value at 1. For
            // example, 120 gives opaque pure green, and 0 or 360 gives red.
            listener.onColorChanged(seekBar, Color.HSVToColor(new float[]{progress, 1, 1}), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start and stop are passed through unchanged, so the listener can tell when a drag
        // begins and ends.
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(seekBar);
        }
    }
}
