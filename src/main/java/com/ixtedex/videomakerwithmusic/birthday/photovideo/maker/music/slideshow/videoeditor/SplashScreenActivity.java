package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

/**
 * The launcher: shows the splash and prepares the interstitial that the screens show between
 * steps. The gate they share: an ad is shown when none has been counted since adTimer last ran
 * out (or, with skipFirstAd, only after the first one). After SPLASH_TIME it opens the home screen.
 */
public class SplashScreenActivity extends AppCompatActivity {
    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;
    public static CountDownTimer adTimer;
    public static boolean skipFirstAd = false;
    public static int adShowCount = 0;
    static final long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        interstitialAd.loadAd(adRequest);
        // After an ad, the next one may come once this has run out.
        adTimer = new CountDownTimer(30000, 30000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                adShowCount = 0;
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, MainActivity2.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
