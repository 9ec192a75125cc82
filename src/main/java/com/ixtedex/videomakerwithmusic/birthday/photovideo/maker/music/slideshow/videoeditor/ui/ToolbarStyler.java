/*
 * Loads the typeface from the asset app_font.ttf on each call and sets it on the given text view.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

/** Gives a header's text the app's font. */
public class ToolbarStyler {
    public static void apply(Activity activity, TextView view) {
        view.setTypeface(Typeface.createFromAsset(activity.getAssets(), "app_font.ttf"));
    }
}
