/*
 * When an animation ends, this listener clears the sticker borders and then shows an ad. The ad
 * type depends on the configured ad network, and the ad's listener then builds the output. It
 * keeps the Done-button listener that created it, so ad callbacks reach the activity through
 * owner.owner.activity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

class AnimationEndListener implements Animation.AnimationListener {
    final Birthday_Photo_Gif_Activity.DoneButtonClickListener owner;

    AnimationEndListener(Birthday_Photo_Gif_Activity.DoneButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs before the ad is shown, so whatever it changes is already in place when the ad
        // callback later captures stickerLayout.
        owner.activity.clearStickerBorders();
        // Network 0 selects the interstitial path. Any other value takes the rewarded path, whose
        // callback runs only on onRewardEarned.
        if (owner.activity.adConfig.getAdNetwork() == 0) {
            InterstitialAdManager.getInstance()
                    .showAd(new InterstitialSaveListener(this));
        } else {
            RewardedAdManager.getInstance()
                    .showAd(new RewardedSaveListener(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
