/*
 * Turns the end of a view animation into navigation: when onAnimationEnd fires, the GIF animation
 * selection screen is started from MainActivity2, while the start and repeat callbacks are left
 * empty so nothing happens earlier.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.Birthday_Gif_Animation_Selection;

/** After the bounce, opens the GIF photo animation. */
class GifMakerAnimationListener implements Animation.AnimationListener {
    final MainActivity2 activity;

    GifMakerAnimationListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // MainActivity2 is not finished here, so it stays on the back stack beneath the new
        // screen.
        activity.startActivity(new Intent(activity, Birthday_Gif_Animation_Selection.class));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
