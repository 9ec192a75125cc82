/*
 * After the interstitial closes, draws the sticker layout to a bitmap and scales it, with
 * filtering, to a videoSize by videoSize square (720 by 720 with the default). It starts the
 * activity's GifCreationTask on that bitmap with no arguments. The task is an inner class, so it
 * is created through the activity instance.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.graphics.Bitmap;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class InterstitialSaveListener implements InterstitialAdManager.InterstitialAdListener {
    final AnimationEndListener owner;

    InterstitialSaveListener(AnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        Birthday_Photo_Gif_Activity activity = owner.owner.activity;
        activity.new GifCreationTask(Bitmap.createScaledBitmap(activity.captureViewBitmap(activity.stickerLayout), BirthdayVideoConfig.videoSize, BirthdayVideoConfig.videoSize, true)).execute(new String[0]);
    }
}
