package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

// Opens the chosen video once the rewarded ad is done, as AdVideoOpener does after the interstitial
class RewardedVideoOpener implements RewardedAdManager.RewardedAdListener {

    final ItemClickListener clickListener;

    RewardedVideoOpener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onRewardEarned() {
        new AdVideoOpener(clickListener).onAdClosed();
    }
}
