package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/** One of today's winners from get_last_winner_list: the winning video and who made it. */
public class Winner {
    private String id;
    private String androidId;
    private String mobile;
    private String videos;
    private String mp3Id;
    private String description;

    public void setId(String id) {
        this.id = id;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setMp3Id(String mp3Id) {
        this.mp3Id = mp3Id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
