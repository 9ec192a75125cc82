package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.VideoItem;

/** One of today's winners from get_last_winner_list: the winning video and who made it. */
public class Winner extends VideoItem {
    private String androidId;
    private String description;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
