package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

/** Remembers the theme of the last slideshow. */
public class ThemeStore {
    public static final ThemeStore instance = new ThemeStore();

    private String theme;

    public void putTheme(String theme) {
        this.theme = theme;
    }
}
