/*
 * Starts the crop activity for the tapped image with request code 200 from the reward callback, so
 * the crop screen opens here only once a reward is reported. As on the interstitial path, cell
 * position n maps to items[n-1] because cell 0 is the camera.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

class CropAfterRewardedListener implements RewardedAdManager.RewardedAdListener {
    final CaptureImageClickListener owner;

    CropAfterRewardedListener(CaptureImageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardEarned() {
        Intent intent = new Intent(owner.owner.activity, Birthday_Gif_Crop_Activity.class);
        intent.putExtra("imageuri", owner.owner.items.get(owner.position - 1));
        owner.owner.activity.startActivityForResult(intent, 200);
    }
}
