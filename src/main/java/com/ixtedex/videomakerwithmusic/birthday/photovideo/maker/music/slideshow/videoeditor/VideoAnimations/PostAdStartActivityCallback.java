/*
 * Ad listener that starts the activity described by the stored intent once the ad is closed. It
 * then updates the splash screen's shared ad state: it increments the shown-ad count, restarts the
 * shared timer and loads the next interstitial with the shared request.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;

class PostAdStartActivityCallback extends AdListener {
    final Birthday_Photo_Gif_Activity.GifCreationTask owner;
    final Intent intent;

    PostAdStartActivityCallback(Birthday_Photo_Gif_Activity.GifCreationTask owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.activity.startActivity(intent);
        SplashScreenActivity.adShowCount++;
        SplashScreenActivity.adTimer.start();
        SplashScreenActivity.interstitialAd.loadAd(SplashScreenActivity.adRequest);
    }
}
