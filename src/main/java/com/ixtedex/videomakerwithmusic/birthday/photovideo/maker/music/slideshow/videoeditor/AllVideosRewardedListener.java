/*
 * Opens the AllVideos screen when RewardedAdManager grants the reward. That manager calls back at
 * once, so the screen opens as soon as showAd is called.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.AllVideos;

/** After the ad, opens the server's videos. */
class AllVideosRewardedListener implements RewardedAdManager.RewardedAdListener {
    /**
     * Used both as the Context for the Intent and as the activity that starts it.
     */
    final MainActivity2 activity;

    AllVideosRewardedListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardEarned() {
        activity.startActivity(new Intent(activity, AllVideos.class));
    }
}
