/*
 * Opens the New_Gallery creations screen once InterstitialAdManager reports the ad closed. That
 * callback also runs at once when no interstitial is loaded, so the gallery always opens.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations.New_Gallery;

/** After the ad, opens the user's creations. */
class CreationsInterstitialListener implements InterstitialAdManager.InterstitialAdListener {
    /**
     * Used as the Context for the Intent and as the activity that starts it.
     */
    final MainActivity2 activity;

    CreationsInterstitialListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, New_Gallery.class));
    }
}
