/*
 * Rewarded-ad counterpart of the interstitial listener: GalleryActivity is started from the given
 * MainActivity2 only inside onRewardEarned, so photo picking opens only once the ad manager
 * reports the reward as earned.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;

/** After the ad, the slideshow maker starts with picking the photos. */
class SlideshowRewardedListener implements RewardedAdManager.RewardedAdListener {
    final MainActivity2 activity;

    SlideshowRewardedListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardEarned() {
        activity.startActivity(new Intent(activity, GalleryActivity.class));
    }
}
