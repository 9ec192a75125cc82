/*
 * Holds a sticker's id and image url, filled by the setters; getImageUrl returns null until
 * setImageUrl has been called.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/** A sticker of the server's list. */
public class StickerItem {
    private String id;
    private String imageUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
