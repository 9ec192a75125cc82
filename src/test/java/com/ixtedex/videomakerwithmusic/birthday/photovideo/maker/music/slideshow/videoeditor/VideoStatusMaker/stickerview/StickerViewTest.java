/*
 * Exercises a picture sticker and a text sticker inside a real Robolectric activity by sending
 * finger events through the window root, so normal hit-testing and the views' own touch handling
 * decide which sticker reacts. The Editor records every listener callback in order and hides all
 * borders on touch down. The single test selects, drags, scales, rotates and deletes in sequence.
 * Each step aims at coordinates left by the step before it, so changing one gesture shifts the
 * targets of every later one. The test ends by comparing the whole callback log.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    /** Records the callbacks and, as both editors do on onTouchDown, clears every border. */
    static class Editor implements TextStickerView.StickerListener, ImageStickerView.StickerTouchListener {
        /**
         * Callback names in arrival order. The final assertion compares its toString form, so any
         * added, missing or reordered callback fails the test.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * This must be set before the first touch, because onTouchDown walks it. Each child is
         * cast to StickerFrameView, so only sticker views may be added to it.
         */
        RelativeLayout layout;

        public void onTouchDown(View view) {
            calls.add("touchDown");
            for (int i = 0; i < layout.getChildCount(); i++) {
                ((StickerFrameView) layout.getChildAt(i)).setBorderVisibility(false);
            }
        }
        public void onTouchMove(View view) { calls.add("touchMove"); }
        public void onTouchUp(View view) { calls.add("touchUp"); }
        public void onScaleDown(View view) { calls.add("scaleDown"); }
        public void onScaleMove(View view) { calls.add("scaleMove"); }
        public void onScaleUp(View view) { calls.add("scaleUp"); }
        public void onRotateDown(View view) { calls.add("rotateDown"); }
        public void onRotateMove(View view) { calls.add("rotateMove"); }
        public void onRotateUp(View view) { calls.add("rotateUp"); }
        public void onStickerChanged() { calls.add("changed"); }
        public void hideTextOptions() { calls.add("hideTextOptions"); }
    }

    /** A touch at (x, y) of the sticker layout, delivered through the window as a finger's. */
    static void touch(RelativeLayout layout, int action, float x, float y) {
        int[] at = new int[2];
        // Adding the layout's screen position keeps the x and y arguments relative to the layout,
        // whatever the window's own offset is.
        layout.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // Dispatching from the root view sends the event through ordinary view hit-testing to
        // whichever sticker lies under the point. The last argument is the meta state.
        layout.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0));
    }

    @Test
    public void stickersArePlacedSelectedMovedScaledRotatedAndRemoved() {
        // setup() takes the activity through create, start and resume, so the content view is
        // attached and can be laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Editor editor = new Editor();
        editor.layout = new RelativeLayout(activity);
        activity.setContentView(editor.layout);

        StickerInfo info = new StickerInfo();
        info.setPosX(20);
        info.setPosY(20);
        info.setWidth(100);
        info.setHeight(100);
        info.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        ImageStickerView image = new ImageStickerView(activity);
        // The picture's info is applied before the view is added. It places the picture at (20,
        // 20) with a size of 100 by 100.
        image.setComponentInfo(info);
        editor.layout.addView(image);
        image.setStickerTouchListener(editor);
        image.setBorderVisibility(true);

        TextStickerInfo textInfo = new TextStickerInfo();
        textInfo.setPosX(150);
        textInfo.setPosY(300);
        textInfo.setWidth(150);
        textInfo.setHeight(80);
        textInfo.setText("Happy Birthday");
        textInfo.setFontName("f1.ttf");
        TextStickerView text = new TextStickerView(activity);
        editor.layout.addView(text);
        // The text sticker's info is applied only after the view is attached, which is the reverse
        // of the order used for the picture.
        text.setTextInfo(textInfo, false);
        text.setStickerListener(editor);
        // Runs the pending layout passes, so getX and getWidth reflect the infos that were
        // applied.
        shadowOf(getMainLooper()).idle();
        assertEquals(20f, image.getX(), 0);
        assertEquals(100, image.getWidth());
        assertEquals(150, text.getWidth());

        // touching the text sticker selects it and deselects the picture; a drag moves it
        RelativeLayout l = editor.layout;
        // (225, 340) is the text sticker's centre: 150 + 75 across and 300 + 40 down. The drag of
        // (20, 30) moves its origin from (150, 300) to (170, 330).
        touch(l, MotionEvent.ACTION_DOWN, 225, 340);
        touch(l, MotionEvent.ACTION_MOVE, 245, 370);
        touch(l, MotionEvent.ACTION_UP, 245, 370);
        assertTrue(text.getBorderVisibility());
        assertFalse(image.getBorderVisibility());
        assertEquals(170f, text.getX(), 0);
        assertEquals(330f, text.getY(), 0);

        // the picture again, then its scale handle (bottom right) doubles it around its centre
        touch(l, MotionEvent.ACTION_DOWN, 70, 70);
        // (70, 70) is the picture's centre, 20 + 50 on both axes, so this tap avoids its handles.
        touch(l, MotionEvent.ACTION_UP, 70, 70);
        assertTrue(image.getBorderVisibility());
        assertFalse(text.getBorderVisibility());
        // Handle points are taken as inset 12 dp from a corner, converted to pixels so they match
        // the event coordinates.
        float handle = DimensionUtils.dpToPx(activity, 12);
        // The bottom-right corner is at 120. The press starts 50 - h from the centre at 70 and is
        // dragged to 100 - 2h from it, a ratio of exactly 2 whatever h is. The width becomes 200
        // and x becomes 70 - 100 = -30.
        touch(l, MotionEvent.ACTION_DOWN, 120 - handle, 120 - handle);
        touch(l, MotionEvent.ACTION_MOVE, 170 - 2 * handle, 170 - 2 * handle);
        touch(l, MotionEvent.ACTION_UP, 170 - 2 * handle, 170 - 2 * handle);
        // Lets the view lay out again at its new size before the width is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(200, image.getWidth());
        assertEquals(-30f, image.getX(), 0);

        // the text sticker selected again: its rotate handle (top right) turns it a quarter
        // around its centre (245, 370), then its delete handle (top left) removes it
        touch(l, MotionEvent.ACTION_DOWN, 245, 370);
        // After the drag, the text's centre is (170 + 75, 330 + 40) = (245, 370). Tapping it
        // selects the text again.
        touch(l, MotionEvent.ACTION_UP, 245, 370);
        // The top-right handle sits at (75 - h, -40 + h) from the centre. A quarter turn in screen
        // axes maps (a, b) to (-b, a), which gives (40 - h, 75 - h), the end point of the move.
        touch(l, MotionEvent.ACTION_DOWN, 320 - handle, 330 + handle);
        touch(l, MotionEvent.ACTION_MOVE, 285 - handle, 445 - handle);
        touch(l, MotionEvent.ACTION_UP, 285 - handle, 445 - handle);
        assertEquals(90f, text.getRotation(), 0.5f);
        // The top-left handle starts at (-75 + h, -40 + h) from the centre and turns to (40 - h,
        // -75 + h), which is (285 - h, 295 + h) on screen.
        touch(l, MotionEvent.ACTION_DOWN, 285 - handle, 295 + handle);
        // Only the picture remains, because the press on the delete handle removed the text view.
        assertEquals(1, editor.layout.getChildCount());
        // The expected log has "changed" after each text gesture, but none after the picture's tap
        // or scale. The delete adds only hideTextOptions, with no touch callbacks.
        assertEquals("[touchDown, touchMove, touchUp, changed, touchDown, touchUp, scaleDown, scaleMove, scaleUp, touchDown, touchUp, changed, rotateDown, rotateMove, rotateUp, changed, hideTextOptions]",
                editor.calls.toString());
    }
}
