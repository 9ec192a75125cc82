/*
 * Holds one row's values and, on a tap, shows an ad whose callback then opens the edit screen with
 * those values. The adapter's ad-network setting decides the ad type, and navigation happens
 * inside the ad listener, not here.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

class EditClickListener implements View.OnClickListener {

    /**
     * All values stay strings, including the elapsed-day count, and pass unchanged into the edit
     * intent.
     */
    String id, imagePath, name, birthDate, reminder, startDate, elapsedDays;
    final BirthdayListAdapter adapter;

    public EditClickListener(BirthdayListAdapter adapter, int position, String id, String imagePath, String name, String birthDate, String reminder, String startDate, String elapsedDays) {
        this.adapter = adapter;
        this.id = id;
        this.imagePath = imagePath;
        this.name = name;
        this.birthDate = birthDate;
        this.reminder = reminder;
        this.startDate = startDate;
        this.elapsedDays = elapsedDays;
    }

    @Override
    public void onClick(View view) {

        // Ad network 0 picks the interstitial. Any other value picks the rewarded ad.
        if (adapter.adConfig.getAdNetwork() == 0) {
            // On this path the edit screen opens from this listener's onAdClosed.
            InterstitialAdManager.getInstance().showAd(new EditInterstitialListener(this));
        } else {
            // On this path the edit screen opens only from onRewardEarned.
            RewardedAdManager.getInstance().showAd(new EditRewardedListener(this));
        }

    }

}
