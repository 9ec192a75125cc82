/*
 * Opens the AllVideos screen once InterstitialAdManager reports the ad closed. That callback also
 * comes at once when no interstitial is loaded, so the screen opens either way.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.AllVideos;

/** After the ad, opens the server's videos. */
class AllVideosInterstitialListener implements InterstitialAdManager.InterstitialAdListener {
    /**
     * Used both as the Context for the Intent and as the activity that starts it.
     */
    final MainActivity2 activity;

    AllVideosInterstitialListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, AllVideos.class));
    }
}
