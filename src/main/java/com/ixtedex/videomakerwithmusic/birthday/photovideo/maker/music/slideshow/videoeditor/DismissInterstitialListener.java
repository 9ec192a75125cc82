/*
 * After the post-export interstitial closes, or at once if none is loaded, opens
 * ShareVideoActivity on the exported file. It marks the file as coming from the slideshow maker
 * first.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

/** After the ad that follows the export: opens the finished video in ShareVideoActivity. */
class DismissInterstitialListener implements InterstitialAdManager.InterstitialAdListener {
    final PreviewActivity activity;

    DismissInterstitialListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Must be set before startActivity, because ShareVideoActivity reads it in onCreate to
        // pick title index 3 from share_titles.
        MyApplication.shareSource = 3;
        // The activity's videoPath is read when the callback runs, not when the listener is built.
        activity.startActivity(new Intent(activity, ShareVideoActivity.class).putExtra("videoUrl", activity.videoPath));
    }
}
