/*
 * A plain holder of a picture sticker's settings; they are filled through the setters and read
 * directly, with package access, by ImageStickerView.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.graphics.Bitmap;

/** Where and how an ImageStickerView shows its picture. */
public class StickerInfo {
    /**
     * Position and size are in pixels and go straight to place. opacity is a 0–255 paint alpha
     * that starts fully opaque.
     */
    int posX, posY, width, height, opacity = 255, color, flip;
    /**
     * Clockwise degrees, handed as they are to View.setRotation.
     */
    float rotation;
    /**
     * The picture to draw; while it is null, drawContent draws nothing.
     */
    Bitmap bitmap;
    String drawableName, colorType, type, stickerPath, coordinates, category, label;

    public void setPosX(int posX) { this.posX = posX; }
    public void setPosY(int posY) { this.posY = posY; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public void setDrawableName(String drawableName) { this.drawableName = drawableName; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public void setColorType(String colorType) { this.colorType = colorType; }
    public void setType(String type) { this.type = type; }
    public void setOpacity(int opacity) { this.opacity = opacity; }
    public void setColor(int color) { this.color = color; }
    public void setStickerPath(String stickerPath) { this.stickerPath = stickerPath; }
    public void setCoordinates(String coordinates) { this.coordinates = coordinates; }
    public void setCategory(String category) { this.category = category; }
    public void setFlip(int flip) { this.flip = flip; }
    public void setLabel(String label) { this.label = label; }
}
