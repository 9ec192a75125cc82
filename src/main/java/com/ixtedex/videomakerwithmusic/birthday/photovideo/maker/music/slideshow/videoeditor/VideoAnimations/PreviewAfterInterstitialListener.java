/*
 * Resumes the effect flow after an interstitial: on close it dismisses the activity's progress
 * dialog and opens the photo picker with the item and position its EffectDownloadListener owner
 * holds.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

import java.io.File;

class PreviewAfterInterstitialListener implements InterstitialAdManager.InterstitialAdListener {
    final Birthday_Gif_Animation_Selection.EffectDownloadListener owner;

    /** file is the effect's zip, already unzipped next to it. */
    PreviewAfterInterstitialListener(Birthday_Gif_Animation_Selection.EffectDownloadListener owner, File file) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.activity.progressDialog.dismiss();
        owner.activity.openPhotoPicker(owner.item, owner.position);
    }
}
