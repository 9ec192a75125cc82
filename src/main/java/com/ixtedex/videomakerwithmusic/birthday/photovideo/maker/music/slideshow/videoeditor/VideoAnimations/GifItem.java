/*
 * Mutable holder for one effect: five string fields with plain getters and setters and no checks,
 * so each reads as null until set.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

/** One GIF effect of the server's list: its name and the urls of its animation, thumbnail and frames zip. */
public class GifItem {
    /**
     * GifItemClickListener looks this name up in the activity's names list to choose between
     * opening the photo picker and downloading the effect.
     */
    private String name;
    private String gifUrl;
    private String thumbUrl;
    private String zipUrl;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
