/*
 * Links the interstitial ad to the slideshow flow: MainActivity2 passes itself in, and when the ad
 * manager reports the ad closed, this listener starts GalleryActivity from it, so photo picking
 * follows the ad.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;

/** After the ad, the slideshow maker starts with picking the photos. */
class SlideshowInterstitialListener implements InterstitialAdManager.InterstitialAdListener {
    final MainActivity2 activity;

    SlideshowInterstitialListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, GalleryActivity.class));
    }
}
