/*
 * A TextView that swaps its typeface for the app_font.ttf asset as soon as it is constructed from
 * a layout, since the constructor taking an AttributeSet is its only constructor.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView  extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }
    private void applyCustomFont() {
        String app_font = "app_font.ttf";
        Typeface customFont = Typeface.createFromAsset(getContext()
                .getAssets(), app_font);
        setTypeface(customFont);
    }
}
