/*
 * Does the same capture as the interstitial path, but from the reward callback. The sticker layout
 * is drawn to a bitmap, scaled to a videoSize square, and passed to a new GifCreationTask that is
 * started at once.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.graphics.Bitmap;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

class RewardedSaveListener implements RewardedAdManager.RewardedAdListener {
    final AnimationEndListener owner;

    RewardedSaveListener(AnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardEarned() {
        Birthday_Photo_Gif_Activity activity = owner.owner.activity;
        activity.new GifCreationTask(Bitmap.createScaledBitmap(activity.captureViewBitmap(activity.stickerLayout), BirthdayVideoConfig.videoSize, BirthdayVideoConfig.videoSize, true)).execute(new String[0]);
    }
}
