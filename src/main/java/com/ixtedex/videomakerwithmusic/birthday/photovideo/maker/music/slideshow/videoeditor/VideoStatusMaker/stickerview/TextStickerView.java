package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/** A text sticker: TextStickerInfo's text in its colour and font (assets/fonts/<name>), fitted to the box. */
public class TextStickerView extends StickerFrameView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextStickerInfo info;

    /** Touches as for image stickers, plus the changes and removal of a text sticker. */
    public interface StickerListener extends ImageStickerView.StickerTouchListener {
        void onStickerChanged();

        /** The text sticker has been removed, so its text options are no longer needed. */
        default void hideTextOptions() {
        }
    }

    public TextStickerView(Context context) {
        super(context);
    }

    /** The editors pass false for the second argument; it changes nothing. */
    public void setTextInfo(TextStickerInfo info, boolean update) {
        this.info = info;
        setTextFont(info.fontName);
        setTextColor(info.textColor);
        place(info.posX, info.posY, info.width, info.height, info.rotation);
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color) {
        info.textColor = color;
        paint.setColor(color);
        paint.setAlpha(Math.min(255, Color.alpha(color) * info.textAlpha / 100));
        invalidate();
    }

    public void setTextFont(String fontName) {
        info.fontName = fontName;
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
        invalidate();
    }

    @Override
    void drawContent(Canvas canvas, RectF box) {
        if (info == null || info.text == null || info.text.isEmpty()) return;
        paint.setTextSize(100);
        float size = Math.min(100 * box.width() / paint.measureText(info.text), 0.8f * box.height());
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics m = paint.getFontMetrics();
        canvas.drawText(info.text, box.centerX(), box.centerY() - (m.ascent + m.descent) / 2, paint);
    }

    @Override
    void onStickerChanged() {
        if (listener != null) ((StickerListener) listener).onStickerChanged();
    }

    @Override
    void onRemoved() {
        if (listener != null) ((StickerListener) listener).hideTextOptions();
    }
}
