/*
 * A plain holder of a text sticker's settings, filled through the setters. TextStickerView reads
 * its text, font, colour, alpha, position, size and rotation directly with package access.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.graphics.Color;

/** Where and how a TextStickerView shows its text. textAlpha is a percentage (100 = opaque). */
public class TextStickerInfo {
    /**
     * Float positions, unlike StickerInfo's ints, go to place without conversion.
     */
    float posX, posY, rotation;
    /**
     * A new text starts fully opaque white. TextStickerView multiplies the colour's own alpha by
     * textAlpha / 100, so 255 × 50 / 100 gives 127.
     */
    int width, height, textColor = Color.WHITE, textAlpha = 100, shadowColor, shadowProgress, bgColor, bgAlpha, backgroundIndex, strokeWidth;
    /**
     * fontName is a file name under assets/fonts, which TextStickerView loads with
     * Typeface.createFromAsset.
     */
    String text, fontName, bgDrawable, label;

    public void setPosX(float posX) { this.posX = posX; }
    public void setPosY(float posY) { this.posY = posY; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setText(String text) { this.text = text; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public void setShadowProgress(int shadowProgress) { this.shadowProgress = shadowProgress; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    public void setBgAlpha(int bgAlpha) { this.bgAlpha = bgAlpha; }
    public void setBackgroundIndex(int backgroundIndex) { this.backgroundIndex = backgroundIndex; }
    public void setBgDrawable(String bgDrawable) { this.bgDrawable = bgDrawable; }
    public void setStrokeWidth(int strokeWidth) { this.strokeWidth = strokeWidth; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public void setLabel(String label) { this.label = label; }
}
