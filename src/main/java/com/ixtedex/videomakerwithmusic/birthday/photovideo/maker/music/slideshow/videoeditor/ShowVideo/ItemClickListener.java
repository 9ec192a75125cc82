/*
 * Handles a tap on a video cell by showing an ad first. The ad listener it creates receives this
 * object, so the adapter and the fixed position travel with it to the code that runs after the ad.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

class ItemClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final int position;

    ItemClickListener(VideoAdapter videoAdapter, int position) {
        this.adapter = videoAdapter;
        this.position = position;
    }

    // Shows an interstitial or rewarded ad before opening the video
    @Override
    public void onClick(View view) {
        // adConfig is set by the adapter's onCreateViewHolder, so it is present by the time a
        // bound cell is tapped; network 0 uses the interstitial path, any other value the rewarded
        // one.
        if (adapter.adConfig.getAdNetwork() == 0) {
            InterstitialAdManager.getInstance().showAd(new AdVideoOpener(this));
        } else {
            RewardedAdManager.getInstance().showAd(new RewardedVideoOpener(this));
        }
    }
}
