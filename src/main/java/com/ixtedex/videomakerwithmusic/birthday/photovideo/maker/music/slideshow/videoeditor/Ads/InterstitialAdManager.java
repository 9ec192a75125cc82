package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;

/**
 * Shows the interstitial that the splash screen prepared, and calls back when it is closed, or at
 * once when no ad is loaded.
 */
public class InterstitialAdManager {
    private static final InterstitialAdManager instance = new InterstitialAdManager();

    public interface InterstitialAdListener {
        void onAdClosed();
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public void showAd(final InterstitialAdListener listener) {
        final InterstitialAd ad = SplashScreenActivity.interstitialAd;
        if (ad == null || !ad.isLoaded()) {
            listener.onAdClosed();
            return;
        }
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ad.loadAd(SplashScreenActivity.adRequest);
                listener.onAdClosed();
            }
        });
        ad.show();
    }
}
