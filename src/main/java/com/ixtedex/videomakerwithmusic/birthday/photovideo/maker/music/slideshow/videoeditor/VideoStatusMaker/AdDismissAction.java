package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;

class AdDismissAction extends AdListener {
    final Activity_Progress activity;
    final Intent intent;

    AdDismissAction(Activity_Progress activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The share screen opens only once the ad is closed. After that, the shared ad counter
        // goes up and the timer restarts.
        activity.startActivity(intent);
        activity.finish();
        SplashScreenActivity.adShowCount++;
        SplashScreenActivity.adTimer.start();
        SplashScreenActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
