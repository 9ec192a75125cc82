/*
 * A SeekBar that registers itself as its own change listener and forwards events to one
 * OnProgressChangedListener. Moves are passed on as they happen. Letting go of the thumb sends two
 * more calls in a fixed order: getProgressOnActionUp, then getProgressOnFinally.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that reports its value while it moves and once more when the touch is let go
 * (getProgressOnActionUp, then getProgressOnFinally).
 */
public class BubbleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds a single listener; a new call to the setter replaces it. While it is null, every event
     * is dropped.
     */
    private OnProgressChangedListener listener;

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        /**
         * The float argument is always the integer progress widened, so it carries no fraction.
         */
        void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    /**
     * The cast picks SeekBar's setProgress(int) rather than this method, so there is no recursion.
     * The fraction is cut off: 2.9 becomes 2.
     */
    public void setProgress(float progress) {
        setProgress((int) progress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // The int progress is passed a second time as the float, so 40 arrives as 40 and 40.0.
            listener.onProgressChanged(this, progress, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Both calls read getProgress() at release. getProgressOnFinally always gets fromUser
            // true here, because only a touch ends a tracking gesture.
            listener.getProgressOnActionUp(this, getProgress(), getProgress());
            listener.getProgressOnFinally(this, getProgress(), getProgress(), true);
        }
    }
}
