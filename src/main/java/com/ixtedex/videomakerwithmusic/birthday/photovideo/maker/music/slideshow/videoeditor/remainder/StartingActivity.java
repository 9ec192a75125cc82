/*
 * Entry screen of the reminder feature. On create it loads a native ad from the configured network
 * and records today's date as the "noti" mark read by NotifyReceiver. It also schedules a daily
 * 09:00 broadcast to NotifyReceiver and starts the notification schedule when
 * NotificationIntentService is not running. Two buttons open the add screen or the birthday list.
 * On API 23 and up they first need WRITE_EXTERNAL_STORAGE, and each one shows a full-screen ad
 * before navigating. When permission has to be requested, onRequestPermissionsResult opens the
 * target screen directly, without an ad.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.loopeer.shadow.ShadowView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.notification.NotificationEventReceiver;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.notification.NotificationIntentService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("WrongConstant")
public class StartingActivity extends Activity implements View.OnClickListener{
    ShadowView addButton,listButton;
  /**
   * The tag takes MainActivity2's simple name, so this screen's ad logs appear under that tag.
   */
  private final String tag = MainActivity2.class.getSimpleName();
    TemplateView templateView;
    NativeAdLayout nativeAdContainer;
    RelativeLayout nativeContainer;
    AdConfig adConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.starting_activity);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeContainer=findViewById(R.id.relative_native);
        adConfig=new AdConfig(this);
        // Network 0 selects the AdMob native template, and any other value selects the Facebook
        // native layout. Each path reveals only its own container once an ad arrives.
        if(adConfig.getAdNetwork()== 0) {
            loadAdmobNativeAd();
        } else {
            loadFacebookNativeAd();
        }
        String prefsName = "noticheck";
        Calendar calendar=Calendar.getInstance();
        // The date is stored as dd-MM-yyyy, but NotifyReceiver only checks whether the value
        // exists.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date = sdf.format(calendar.getTime());
        SharedPreferences prefs = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("noti", date);
        editor.commit();



        // The calendar still holds the current time. These calls move it to 09:00:00 today while
        // leaving the milliseconds as they were. For example, a launch at 14:30 gives 09:00 today,
        // which the next line moves to tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // If 09:00 has already passed today, the first trigger is tomorrow's: a past trigger is
        // delivered right away and would clear the mark just set.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);
        // The same broadcast PendingIntent is rebuilt on each launch, so scheduling again replaces
        // the earlier alarm rather than adding another one.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The interval is one day. From API 19 repeating alarms are inexact, so delivery can drift
        // from 09:00.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(this, 0,new Intent(this, NotifyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));

        // An empty VmPolicy replaces any VM-level checks, including the file URI exposure check
        // the platform applies to apps targeting API 24 and up.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        addButton=findViewById(R.id.btnbirth);
        listButton=findViewById(R.id.btnage);

        String service="";
        // The schedule is started only when no NotificationIntentService instance is found, so a
        // running service is not scheduled twice.
        if(!isServiceRunning(NotificationIntentService.class))
        {
            NotificationEventReceiver.scheduleDailyNotification(getApplicationContext());
            service = "service start";
        }
        else
        {
            service = "service started already";
        }

        Log.i("_test",service);
        addButton.setOnClickListener(this);
        listButton.setOnClickListener(this);

    }


    /**
     * The Facebook containers stay hidden until onAdLoaded, so a failed load leaves no empty space
     * and only a log line.
     */
    private void loadFacebookNativeAd() {
        final NativeAd nativeAd = new NativeAd(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_NATIVE_ID));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(tag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeContainer.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                Log.d(tag, "Native ad is loaded and ready to be displayed!");
                // Native ad is loaded, now render it.
                View adView = NativeAdView.render(StartingActivity.this, nativeAd);
                int heightInDP=250;
                // Converts 250dp to pixels for the current screen. For example, a density of 2.0
                // gives 500 px. The ad fills the container's width at that height.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDP, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                nativeAdContainer.addView(adView,layoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Native ad impression logged!");
            }
        };

        // load
        nativeAd.setAdListener(nativeAdListener);
        // The listener is attached before loadAd, so every callback from this load reaches it.
        nativeAd.loadAd();
    }

    public void loadAdmobNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adConfig.getAdUnitId(AdConfig.ADMOB_NATIVE_ID));
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                // The outer container and the template are shown only once an ad has loaded, and
                // the template then renders it.
                nativeContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(unifiedNativeAd);
            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // On failure the native container simply stays hidden.
            }
        });
        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build());
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Scans every running service reported by ActivityManager and compares fully qualified class
     * names. From API 26 that list holds only the app's own services, which still covers
     * NotificationIntentService.
     */
    public boolean isServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager =  (ActivityManager)getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        switch (v.getId()){
            case R.id.btnbirth:
                    // Below API 23, permissions are granted at install time, so the ad and
                    // navigation run straight away.
                    if (currentApiVersion < Build.VERSION_CODES.M) {
                        if (adConfig.getAdNetwork() == 0) {
                            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(StartingActivity.this, AddBirthDetailActivity.class));
                                }
                            });
                        } else {
                            RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                                @Override
                                public void onRewardEarned() {
                                    startActivity(new Intent(StartingActivity.this, AddBirthDetailActivity.class));
                                }
                            });
                        }


                    }
                    else {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                          // Request code 101 ties this request to the case in
                          // onRequestPermissionsResult that opens AddBirthDetailActivity.
                          requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

                    } else {
                            if (adConfig.getAdNetwork() == 0) {
                                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        startActivity(new Intent(StartingActivity.this, AddBirthDetailActivity.class));
                                    }
                                });
                            } else {
                                RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                                    @Override
                                    public void onRewardEarned() {
                                        startActivity(new Intent(StartingActivity.this, AddBirthDetailActivity.class));
                                    }
                                });
                            }



                        }
                    }
                    break;

            case R.id.btnage:
                if (currentApiVersion < Build.VERSION_CODES.M) {
                if (adConfig.getAdNetwork() == 0) {
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(StartingActivity.this,Birthday_list_Activity.class));

                        }
                    });
                } else {
                    RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                        @Override
                        public void onRewardEarned() {
                            startActivity(new Intent(StartingActivity.this, Birthday_list_Activity.class));
                        }
                    });
                }


            }
            else {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 102 leads to Birthday_list_Activity once permission is granted.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);

                } else {
                    if (adConfig.getAdNetwork() == 0) {
                        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(StartingActivity.this, Birthday_list_Activity.class));

                            }
                        });
                    } else {
                        RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                            @Override
                            public void onRewardEarned() {

                                startActivity(new Intent(StartingActivity.this, Birthday_list_Activity.class));
                            }
                        });
                    }



                }
            }
                break;


        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // The results can be empty when the request is interrupted, and in that case nothing is
        // opened and no toast is shown.
        if(grantResults!=null && grantResults.length>0){
            switch (requestCode) {

                case 101: {
                    // Only the first result is checked, since each request here asks for a single
                    // permission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(this,AddBirthDetailActivity.class));

                    } else {
                        Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 102: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(this,Birthday_list_Activity.class));

                    } else {
                        Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    }
                   break;
                }
                // Code 103 is handled the same way as 102 and opens the birthday list.
                case 103: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                       startActivity(new Intent(this,Birthday_list_Activity.class));
                    }
                    else {
                        Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    }
}
