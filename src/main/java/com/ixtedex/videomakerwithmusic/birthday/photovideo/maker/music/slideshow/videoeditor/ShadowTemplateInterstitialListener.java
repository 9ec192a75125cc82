package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

/** After the ad, the slideshow maker starts with picking the photos. */
class ShadowTemplateInterstitialListener implements InterstitialAdManager.InterstitialAdListener {
    final MainActivity2 activity;

    ShadowTemplateInterstitialListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // opens custom_galry_multiple.GalleryActivity (issue 7) once it is there
    }
}
