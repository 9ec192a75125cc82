package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.utils;

/** Hears that AppInitializer is ready to run commands. */
public interface FfmpegCallback {
    default void onSuccess() {
    }
}
