/*
 * Opens the New_Gallery creations screen when RewardedAdManager grants the reward. That happens at
 * once inside showAd, so the gallery opens without waiting.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations.New_Gallery;

/** After the ad, opens the user's creations. */
class CreationsRewardedListener implements RewardedAdManager.RewardedAdListener {
    /**
     * Used as the Context for the Intent and as the activity that starts it.
     */
    final MainActivity2 activity;

    CreationsRewardedListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardEarned() {
        activity.startActivity(new Intent(activity, New_Gallery.class));
    }
}
