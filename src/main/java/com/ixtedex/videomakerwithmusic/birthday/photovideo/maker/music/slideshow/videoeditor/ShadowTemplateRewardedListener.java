package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

/** After the ad, the slideshow maker starts with picking the photos. */
class ShadowTemplateRewardedListener implements RewardedAdManager.RewardedAdListener {
    final MainActivity2 activity;

    ShadowTemplateRewardedListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardEarned() {
        // opens custom_galry_multiple.GalleryActivity (issue 7) once it is there
    }
}
