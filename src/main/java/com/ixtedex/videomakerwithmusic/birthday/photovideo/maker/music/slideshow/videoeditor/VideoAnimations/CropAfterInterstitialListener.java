/*
 * Once the interstitial closes, opens the crop activity for the tapped gallery image, passing it
 * under "imageuri" with request code 200. The position is shifted down by one because gallery cell
 * 0 is the camera entry, so position 1 reads items[0].
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class CropAfterInterstitialListener implements InterstitialAdManager.InterstitialAdListener {
    final CaptureImageClickListener owner;

    CropAfterInterstitialListener(CaptureImageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(owner.owner.activity, Birthday_Gif_Crop_Activity.class);
        intent.putExtra("imageuri", owner.owner.items.get(owner.position - 1));
        owner.owner.activity.startActivityForResult(intent, 200);
    }
}
