package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow;

import android.content.Context;
import android.net.Uri;

/** The file path behind a file uri. */
public class UriPathResolver {
    public static String resolvePath(Context context, Uri uri) {
        return uri.getPath();
    }
}
