package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.isseiaoki.simplecropview.CropImageView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;

/**
 * Crops the photo at the path of extra "imageuri" to a square. It hands the result back through
 * the static croppedBitmap, with RESULT_OK and no data.
 */
public class Birthday_Gif_Crop_Activity extends Activity implements View.OnClickListener {

    CropImageView cropImageView;
    /** Written only on the done path, just before RESULT_OK. */
    public static Bitmap croppedBitmap;
    AdConfig adConfig;
    RelativeLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gif_crop);
        adConfig = new AdConfig(this);
        bannerContainer = findViewById(R.id.banner_container);
        if (adConfig.getAdNetwork() == 0) {
            loadAdmobBanner();
        } else {
            loadFacebookBanner();
        }
        findViewById(R.id.crop_back).setOnClickListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);

        cropImageView = findViewById(R.id.cropImageView);
        // The GIF is square, so is the crop.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageuri")));
    }

    public void loadAdmobBanner() {
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));
        adView.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    public void loadFacebookBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_back) {
            // Finishing without setResult leaves RESULT_CANCELED for the caller.
            finish();
        } else if (adConfig.getAdNetwork() == 0) {
            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    finishWithCrop();
                }
            });
        } else {
            RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                @Override
                public void onRewardEarned() {
                    finishWithCrop();
                }
            });
        }
    }

    void finishWithCrop() {
        croppedBitmap = cropImageView.getCroppedBitmap();
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
