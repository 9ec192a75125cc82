package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

/**
 * Rewarded ads. The app prepares none, so the reward is granted at once and the flow goes on.
 */
public class RewardedAdManager {
    private static final RewardedAdManager instance = new RewardedAdManager();

    public interface RewardedAdListener {
        void onRewardEarned();
    }

    public static RewardedAdManager getInstance() {
        return instance;
    }

    public void showAd(RewardedAdListener listener) {
        listener.onRewardEarned();
    }
}
