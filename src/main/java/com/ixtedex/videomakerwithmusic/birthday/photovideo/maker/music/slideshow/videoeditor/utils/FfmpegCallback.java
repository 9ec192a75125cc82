package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.utils;

/** Registered with FfmpegExecutor.addCallback; the machine's ffmpeg needs no loading, so it hears nothing. */
public interface FfmpegCallback {
}
