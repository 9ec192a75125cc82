package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.utils;

/** Hears how one ffmpeg command of FfmpegExecutor.runCommand goes, on the main thread. */
public interface FfmpegListener {
    void onStart();

    /** One line of ffmpeg's log, e.g. its "frame=... time=hh:mm:ss.xx ..." statistics. */
    void onProgress(String info);

    void onSuccess(String log);

    void onFailure(String error);

    void onFinish();
}
