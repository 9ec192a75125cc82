package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

import android.os.Environment;

import java.io.File;

/** Where the app keeps its files on the device's storage. */
public class AppStorage {
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BirthdayVideos";
    /** The finished videos and GIFs. */
    public static final File outputDir = new File(rootPath, "videos");
    /** The stickers downloaded from the server. */
    public static final File stickerFolder = new File(rootPath, "stickers");
    public static final String basePath = stickerFolder.getAbsolutePath() + "/";
}
