/*
 * Lets the user crop a photo to a circle and hands the result back to the screen that opened it.
 * The source image comes from AddBirthDetailActivity.croppedBitmap, and the cropped image goes
 * into this class's own static croppedBitmap. On create, a banner from the configured ad network
 * is added to the layout. Tapping done first shows an interstitial or rewarded ad, and only inside
 * that ad's callback is the crop taken, RESULT_OK set and the screen finished. The result Intent
 * is empty, so a caller must read the static field to get the image.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.isseiaoki.simplecropview.CropImageView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

public class Circle_CropActivity extends Activity implements View.OnClickListener {

    CropImageView cropImageView;
    ImageView backButton, doneButton;
    /**
     * Static, so it outlives this activity and keeps the last crop. It is written only from the
     * done-button ad callbacks, so backing out leaves any earlier value in place.
     */
    public static Bitmap croppedBitmap;
    AdConfig adConfig;
    RelativeLayout bannerContainer;
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_circle__crop);
        adConfig=new AdConfig(this);
       bannerContainer=findViewById(R.id.banner_container);
    // A network value of 0 selects AdMob, and any other value selects Facebook. The same test
    // decides which full-screen ad the done button shows.
    if(adConfig.getAdNetwork()== 0){
       loadAdmobBanner();
   }else {
       loadFacebookBanner();
   }
        backButton = findViewById(R.id.crop_back);
        doneButton = findViewById(R.id.crop_done);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);

        // Reads another activity's static bitmap, so that screen must have stored the image before
        // starting this one.
        cropImageView.setImageBitmap(AddBirthDetailActivity.croppedBitmap);

    }
    public void loadAdmobBanner() {
        // Builds a smart-size AdMob banner with the unit id from AdConfig, requests an ad, and
        // attaches the view to the banner container while the request is still loading.
        final com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));
        adView.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }
    public void loadFacebookBanner() {
        // The Facebook banner has a fixed 50dp height. It is attached to the container before
        // loading.
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_back:
                onBackPressed();
                break;
            case R.id.crop_done:

                // The crop is deferred into the ad listener. If the ad manager never invokes that
                // listener, nothing is stored and the screen stays open.
                if (adConfig.getAdNetwork() == 0) {
                                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // The crop is read when the callback fires, so it reflects
                                        // the frame the user left in the circular crop view.
                                        croppedBitmap = cropImageView.getCroppedBitmap();
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                    }
                                });
                            } else {
                              RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                                    @Override
                                    public void onRewardEarned() {
                                        // The rewarded path stores the crop only from
                                        // onRewardEarned.
                                        croppedBitmap = cropImageView.getCroppedBitmap();
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                    }
                                });
                            }

                break;


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
