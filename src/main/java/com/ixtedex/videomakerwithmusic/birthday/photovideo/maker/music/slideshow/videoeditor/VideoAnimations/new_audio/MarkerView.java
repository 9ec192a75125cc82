/*
 * Focusable image view that serves as a marker and passes every interaction to a single
 * MarkerListener rather than acting on it itself. Touch presses and drags pass the raw screen X.
 * D-pad left and right pass a step size that grows while keys keep coming down, and the repeat
 * counter resets on any key up. Draw and focus-gain events are forwarded too, so all position
 * logic lives in the listener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class MarkerView extends AppCompatImageView {
    private MarkerListener listener = null;
    /**
     * Counts onKeyDown calls since the last key up and drives the D-pad step size.
     */
    private int repeatCount = 0;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            markerListener.onDrawMarker();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported; a loss of focus reaches super alone.
        if (gainFocus) {
            MarkerListener markerListener = this.listener;
            if (markerListener != null) {
                markerListener.onFocused(this);
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Step size grows with the number of repeated key presses.
        int step = (int) Math.sqrt(++this.repeatCount / 2 + 1);
        // The counter rises on every key press, including keys handed to super. With integer
        // division, presses 1 to 5 give step 1 (sqrt of 1 to 3), presses 6 to 15 give 2 (sqrt of 4
        // to 8), and press 16 gives 3 (sqrt of 9).
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            // Other keys, or having no listener, fall through to super.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                markerListener.onMoveLeft(this, step);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                markerListener.onMoveRight(this, step);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                markerListener.onCenterPressed(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Any key up, not just a D-pad key, resets the count, so the next press moves by step 1
        // again.
        this.repeatCount = 0;
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            markerListener.onKeyReleased();
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The listener must already be set by setListener before touches arrive.
        int action = motionEvent.getAction();
        // The nested checks send DOWN to onPressed, UP to onReleased and MOVE to onDragged. Any
        // other action value, such as cancel, is consumed with no callback.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    return true;
                }
                this.listener.onDragged(this, motionEvent.getRawX());
                return true;
            }
            this.listener.onReleased(this);
            return true;
        }
        requestFocus();
        this.listener.onPressed(this, motionEvent.getRawX());
        // Returning true for DOWN makes the view receive the later MOVE and UP events of the same
        // gesture.
        return true;
    }

    public MarkerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Focusable so the view can take focus and receive D-pad key events.
        setFocusable(true);
    }

    public void setListener(MarkerListener markerListener) {
        this.listener = markerListener;
    }

    /**
     * The step is the value computed in onKeyDown, and rawX is measured on the screen, not
     * relative to this view.
     */
    public interface MarkerListener {
        void onCenterPressed(MarkerView markerView);

        void onDragged(MarkerView markerView, float rawX);

        void onDrawMarker();

        void onFocused(MarkerView markerView);

        void onKeyReleased();

        void onMoveLeft(MarkerView markerView, int step);

        void onMoveRight(MarkerView markerView, int step);

        void onPressed(MarkerView markerView, float rawX);

        void onReleased(MarkerView markerView);
    }
}
