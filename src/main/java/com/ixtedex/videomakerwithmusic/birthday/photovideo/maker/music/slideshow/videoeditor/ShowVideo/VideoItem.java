/*
 * Holds one row of the server's get_all_video list as four string fields, each with a plain getter
 * and setter.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

/** One row of the server's get_all_video list. */
public class VideoItem {
    /**
     * All four fields start as null until their setters are called.
     */
    private String id, mobile, videos, mp3Id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /** The video's file name, relative to AllVideos.mp3Url. */
    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getMp3Id() {
        return mp3Id;
    }

    public void setMp3Id(String mp3Id) {
        this.mp3Id = mp3Id;
    }
}
