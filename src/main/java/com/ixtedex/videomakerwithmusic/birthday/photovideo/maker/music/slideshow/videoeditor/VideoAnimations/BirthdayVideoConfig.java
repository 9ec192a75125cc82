package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.os.Environment;

import java.io.File;

public abstract class BirthdayVideoConfig {
    /**
     * videoSize is the side in pixels of the square bitmap captured for the GIF.
     */
    public static int videoSize = 720;
    public static int thumbnailSize = 150;

    static {
        // Builds the default videos path; the result is not kept.
        new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "videos");
    }
}
