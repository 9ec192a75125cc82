/*
 * Defers navigation until a view animation of MainActivity2 has finished: onAnimationEnd starts
 * Birthday_Image_Edit_Activity, while the start and repeat callbacks do nothing.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.Birthday_Image_Edit_Activity;

/** After the bounce, opens the video status maker. */
class StatusMakerAnimationListener implements Animation.AnimationListener {
    final MainActivity2 activity;

    StatusMakerAnimationListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // MainActivity2 is not finished here, so it stays beneath the editor on the back stack.
        activity.startActivity(new Intent(activity, Birthday_Image_Edit_Activity.class));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
