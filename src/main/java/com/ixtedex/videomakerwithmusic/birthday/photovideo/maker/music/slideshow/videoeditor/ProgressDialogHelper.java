package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.ProgressDialog;
import android.content.Context;

/** The spinning "please wait" dialog shown while an effect is prepared. */
public class ProgressDialogHelper extends ProgressDialog {
    public ProgressDialogHelper(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
