/*
 * Draws a StickerInfo's bitmap stretched over StickerFrameView's content box; all placing,
 * touching and handles come from the frame class. setComponentInfo copies the info's position,
 * size and rotation into the view and its opacity into the paint. setStickerTouchListener stores
 * the callbacks that the frame reports gestures to.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A picture sticker: StickerInfo's bitmap at its place, size, rotation and opacity. */
public class ImageStickerView extends StickerFrameView {
    /**
     * Bitmap filtering smooths the picture when drawBitmap stretches it to a box of a different
     * size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private StickerInfo info;

    /**
     * Three callbacks each for moving, scaling and rotating (down, move, up); each gesture reports
     * one of these three groups.
     */
    public interface StickerTouchListener {
        void onTouchDown(View view);
        void onTouchMove(View view);
        void onTouchUp(View view);
        void onScaleDown(View view);
        void onScaleMove(View view);
        void onScaleUp(View view);
        void onRotateDown(View view);
        void onRotateMove(View view);
        void onRotateUp(View view);
    }

    public ImageStickerView(Context context) {
        super(context);
    }

    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        // The opacity is copied into the paint only here; drawContent uses the paint's alpha, not
        // info.opacity.
        paint.setAlpha(info.opacity);
        place(info.posX, info.posY, info.width, info.height, info.rotation);
    }

    public void setStickerTouchListener(StickerTouchListener listener) {
        this.listener = listener;
    }

    @Override
    void drawContent(Canvas canvas, RectF box) {
        if (info != null && info.bitmap != null) {
            canvas.drawBitmap(info.bitmap, null, box, paint);
        }
    }
}
