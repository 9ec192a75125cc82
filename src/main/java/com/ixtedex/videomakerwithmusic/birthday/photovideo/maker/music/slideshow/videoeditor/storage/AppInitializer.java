/*
 * Creates the videos, audios and stickers folders under AppStorage.rootPath; mkdirs also makes the
 * missing root and leaves existing folders alone.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

import android.content.Context;

import java.io.File;

/** Creates the app's folders. */
public class AppInitializer {
    public static void initialize(Context context) {
        AppStorage.outputDir.mkdirs();
        new File(AppStorage.rootPath, "audios").mkdirs();
        AppStorage.stickerFolder.mkdirs();
    }
}
