/*
 * When RewardedAdManager grants the reward, which happens at once inside showAd, opens
 * ShareVideoActivity on the exported file. It marks the file as coming from the slideshow maker
 * first.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

/** After the ad that follows the export: opens the finished video in ShareVideoActivity. */
class DismissRewardedListener implements RewardedAdManager.RewardedAdListener {
    final PreviewActivity activity;

    DismissRewardedListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardEarned() {
        // Set before startActivity, because ShareVideoActivity reads shareSource in onCreate to
        // choose title index 3.
        MyApplication.shareSource = 3;
        activity.startActivity(new Intent(activity, ShareVideoActivity.class).putExtra("videoUrl", activity.videoPath));
    }
}
