/*
 * An AppCompatEditText with no behaviour of its own; both constructors just pass through, so it
 * can be built in code or inflated from XML.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of the GIF editor's text dialog. */
public class AutoFitEditText extends AppCompatEditText {
    public AutoFitEditText(Context context) {
        super(context);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
