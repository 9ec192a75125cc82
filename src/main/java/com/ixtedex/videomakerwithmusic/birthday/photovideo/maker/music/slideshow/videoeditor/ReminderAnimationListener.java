/*
 * Turns the end of a view animation into navigation: once onAnimationEnd fires, the reminder's
 * StartingActivity is launched from MainActivity2, and the empty start and repeat callbacks make
 * the screen change wait for the whole animation.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.StartingActivity;

/** After the bounce, opens the birthday reminder. */
class ReminderAnimationListener implements Animation.AnimationListener {
    final MainActivity2 activity;

    ReminderAnimationListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The Intent carries no extras or flags, and MainActivity2 keeps running beneath the new
        // screen.
        activity.startActivity(new Intent(activity, StartingActivity.class));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
