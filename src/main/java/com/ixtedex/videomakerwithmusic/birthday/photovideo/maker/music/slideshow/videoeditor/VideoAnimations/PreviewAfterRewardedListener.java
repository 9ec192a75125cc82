/*
 * Rewarded version of the resume step: only in onRewardEarned does it dismiss the activity's
 * progress dialog and open the photo picker for the owner's item and position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

import java.io.File;

class PreviewAfterRewardedListener implements RewardedAdManager.RewardedAdListener {
    final Birthday_Gif_Animation_Selection.EffectDownloadListener owner;

    /** file is the effect's zip, already unzipped next to it. */
    PreviewAfterRewardedListener(Birthday_Gif_Animation_Selection.EffectDownloadListener owner, File file) {
        this.owner = owner;
    }

    @Override
    public void onRewardEarned() {
        owner.activity.progressDialog.dismiss();
        owner.activity.openPhotoPicker(owner.item, owner.position);
    }
}
