/*
 * Renders a birthday video from a mask video and two edited images with ffmpeg while showing
 * progress and ads, then opens ShareVideoActivity with the result. onCreate reads the mask path
 * and color code from the intent, measures the mask's duration, prepares folders and timestamped
 * output paths, and two seconds later starts VideoCreateTask. That task writes both edited bitmaps
 * as PNGs and runs a blocking first ffmpeg pass that lays the keyed mask over the first image into
 * tempVideoPath. onFfmpegResult then either finishes with that file or, when the editor's sticker
 * layer has children, starts a second pass through the shared FfmpegExecutor that overlays the
 * second image for a color-code-specific time window into finalVideoPath. Both finishing paths
 * post a notification, copy the video to AppStorage.outputDir and may show the splash screen's
 * interstitial before opening the share screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.view.FreshDownloadView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConstants;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.utils.FfmpegExecutor;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.utils.FfmpegCallback;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.utils.FfmpegListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({"SdCardPath", "NewApi", "WrongConstant"})
public class Activity_Progress extends AppCompatActivity {
    // Static, so every instance of this screen shares one executor; onCreate sets it and
    // runFfmpegCommand sets it only if it is still null.
    public static FfmpegExecutor ffmpegExecutor;
    // Output of the second, sticker-overlay ffmpeg pass. onCreate sets it to a name under
    // StickerConstants.appFolder carrying a millisecond timestamp.
    public static String finalVideoPath;
    // Absolute path of temp.png. saveFirstImage sets it, and the first ffmpeg pass reads it as its
    // second input.
    public static String firstImagePath;
    // Last percentage parsed from the second pass's log; it is shown only while it is 100 or less.
    public static int progressValue;
    public static String secondImagePath;

    // Output of the first ffmpeg pass, under StickerConstants.dummyVideoFolder. It is also the
    // input of the second pass when stickers exist.
    public static String tempVideoPath;
    DisplayMetrics displayMetrics;
    // Whole seconds of the mask video, truncated by loadVideoDuration. parseProgressPercent
    // divides the elapsed ffmpeg time by it.
    long durationSeconds;
    // Shared by saveFirstImage and saveSecondImage, so it holds whichever image was written last.
    File file;

    // Id of the notification channel that showCompletionNotification creates on Android O and
    // later and posts to.
    private String channelId = "Birthday";
    private Notification.Builder builder;
    private NotificationManager mNotificationManager;

    // Intent extra "mask_video_path". It is the first input of the first ffmpeg pass and the
    // source of durationSeconds.
    String maskVideoPath;
    public FreshDownloadView mFreshDownloadView;
    public ProgressBar mProgressBar;
    // Intent extra "colorcode". In onFfmpegResult it selects the time window in which the second
    // image is overlaid.
    String colorCode;
    // Argument array of the second ffmpeg pass, built in onFfmpegResult's switch.
    public String[] completeCommand;
    // Log entries from this screen carry MainActivity2's simple name as their tag.
    private final String TAG = MainActivity2.class.getSimpleName();
    TextView text;
    // statusFolder is BirthdayVideos/Birthday Video Status on external storage; imageTempFolder is
    // its img_temp child, which holds temp.png and temp1.png.
    File statusFolder, imageTempFolder;
    AdConfig adConfig;

    RelativeLayout bannerContainer;
    NativeAdLayout nativeAdContainer;
    TemplateView templateView;
    RelativeLayout topNativeSmall;

    // Requests a Facebook native ad. Its container and the top native area stay hidden unless the
    // load succeeds; on error the message is only logged.
    private void loadFacebookNativeAd() {
        com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_NATIVE_ID));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                topNativeSmall.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);


                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Renders the loaded ad with the SDK's default template and sizes it to 250 dp
                // tall at full width. For example, at a display density of 2.0, applyDimension
                // turns 250 dp into 500 px.
                View adView = NativeAdView.render(Activity_Progress.this, nativeAd);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

                // Add adView to your layout
                nativeAdContainer.addView(adView, layoutParams);


            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    // Must run after maskVideoPath is read, because parseProgressPercent needs durationSeconds.
    // Duration is truncated to whole seconds, so 12,900 ms becomes 12. If the player cannot be
    // created or queried, the exception is printed and durationSeconds keeps its earlier value.
    private void loadVideoDuration() {
        try {

            MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(maskVideoPath));
            int duration = mediaPlayer.getDuration();
            durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Registers an FfmpegCallback with no overridden methods on the static executor; each onCreate
    // adds another one.
    private void registerFfmpegCallback() {
        ffmpegExecutor.addCallback(new FfmpegCallback() {
        });
    }

    // Adds an AdMob smart banner to bannerContainer right away; the view fills in once its request
    // loads.
    public void loadAdmobBanner() {
        com.google.android.gms.ads.doubleclick.PublisherAdView mAdView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));
        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }

    // Loads an AdMob unified native ad into templateView. Only a successful load makes
    // templateView and the top native area visible, and failures are silently ignored.
    public void loadAdmobNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adConfig.getAdUnitId(AdConfig.ADMOB_NATIVE_ID));
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(
                    com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                topNativeSmall.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(unifiedNativeAd);

            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build());
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    // Facebook counterpart of loadAdmobBanner: a 50 dp banner is added first and then loaded.
    public void loadFacebookBannerAd() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    // On Android O and later the channel must exist before a builder tied to channelId can post.
    // Tapping the notification opens ShareVideoActivity with path as "videoUrl".
    public void showCompletionNotification(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        MyApplication.shareSource = 1;

        Intent notificationIntent = new Intent(this, ShareVideoActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("videoUrl", path);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the newest path wins.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Replaces the "Creating Video" builder made in onCreate with a new one for the
            // completion message.
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.birth_video_icon)
                .setAutoCancel(true)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("Video Created successfully");

        Notification notification = builder.build();
        // A fixed id of 1001 means each new completion notice replaces the previous one instead of
        // stacking.
        mNotificationManager.notify(1001, notification);
    }

    // Copies the whole content of sourceFile into destinationFile through channels and overwrites
    // destinationFile if it exists. IO errors are only printed.
    public void copyFile(File sourceFile, File destinationFile) {
        FileOutputStream fileOutputStream;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(sourceFile);
            fileOutputStream = new FileOutputStream(destinationFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileOutputStream = null;
        }
        FileChannel source = fileInputStream.getChannel();
        try {
            source.transferTo(0, source.size(), fileOutputStream.getChannel());
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            fileInputStream.close();
            fileOutputStream.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    // Runs the second, sticker-overlay pass asynchronously through FfmpegExecutor. The listener
    // drives the progress UI and, on success, the same notify, copy and share flow that
    // onFfmpegResult uses for the no-sticker case, but applied to finalVideoPath.
    public void runFfmpegCommand(String[] commands) {
        if (ffmpegExecutor == null) {
            ffmpegExecutor = FfmpegExecutor.getInstance(this);
        }
        ffmpegExecutor.runCommand(commands, new FfmpegListener() {
            @Override
            public void onSuccess(String log) {
                Log.e("FFmpeg", log);
                MyApplication.shareSource = 1;

                showCompletionNotification(finalVideoPath);
                File outputDir = AppStorage.outputDir;
                // Keeps a copy of the final video in AppStorage.outputDir under a new
                // millisecond-stamped name, separate from finalVideoPath.
                copyFile(new File(finalVideoPath), new File(outputDir, "video_" + System.currentTimeMillis() + ".mp4"));

                Intent shareIntent = new Intent(Activity_Progress.this, ShareVideoActivity.class);
                shareIntent.putExtra("videoUrl", finalVideoPath);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // With no interstitial, the share screen opens at once and this screen closes.
                // Otherwise the listener gets the share intent before deciding whether to show the
                // ad.
                if (SplashScreenActivity.interstitialAd != null) {
                    SplashScreenActivity.interstitialAd.setAdListener(new AdDismissAction(Activity_Progress.this, shareIntent));
                } else {
                    startActivity(shareIntent);
                    finish();
                    return;
                }

                // Shows the interstitial either on the first showing when skipFirstAd is false, or
                // on later showings when it is true. For example, with skipFirstAd false and
                // adShowCount 1, the else branch skips the ad and opens the share screen directly.
                if ((!SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount == 0) || (SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount > 0)) {
                    if (SplashScreenActivity.interstitialAd == null) {
                        return;
                    }
                    // If the ad has not loaded yet, the share screen opens without waiting.
                    if (SplashScreenActivity.interstitialAd.isLoaded()) {
                        SplashScreenActivity.interstitialAd.show();
                    } else {
                        startActivity(shareIntent);
                        finish();
                    }
                } else {

                    startActivity(shareIntent);
                    finish();
                }
            }

            @Override
            public void onProgress(String info) {
                // Values above 100 are skipped, so the bar never goes past full. That can happen
                // when ffmpeg time runs beyond the truncated durationSeconds.
                progressValue = parseProgressPercent(info);
                if (progressValue <= 100) {
                    mFreshDownloadView.setProgress(progressValue);
                    mProgressBar.setProgress(progressValue);
                    text.setText("Finalizing Video " + progressValue + "%");
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(Activity_Progress.this, "Video creation Failed...!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                Log.e("FFmpeg", "onFinish");
                // Removes the .jpg and .png files from imageTempFolder, including the temp.png and
                // temp1.png written for this render.
                deleteTempImages(imageTempFolder.getAbsolutePath());
            }
        });
    }

    // Returned by parseProgressPercent for lines that carry no time entry, so the UI holds its
    // last value between updates.
    int lastProgress = 0;

    // Converts the last "time=hh:mm:ss.xx" entry of an ffmpeg log line into a percentage of the video duration
    public int parseProgressPercent(String log) {
        // Each call compiles timePattern afresh. Only the last match in the line is kept, because
        // the loop overwrites percent. For example, "time=00:01:30.50" with durationSeconds 200
        // gives (0*3600 + 1*60 + 30.5) * 100 / 200 = 45.25, which is cast to 45.
        Matcher m = Pattern.compile(timePattern).matcher(log);
        if (!TextUtils.isEmpty(log) && log.contains("time=")) {
            int duration = (int) durationSeconds;
            int percent = 0;
            while (m.find()) {
                String timeEntry;
                String[] timeParts;
                timeEntry = m.group();
                // Drops everything up to and including '=', leaving "hh:mm:ss.xx" to split into
                // hours, minutes and seconds-with-fraction.
                timeEntry = timeEntry.substring(timeEntry.lastIndexOf('=') + 1);
                timeParts = timeEntry.split(":");
                percent = (int) ((Float.valueOf(timeParts[0]) * 3600.0f + Float.valueOf(timeParts[1]) * 60.0f + Float.valueOf(timeParts[2])) * 100.0f / duration);
            }
            lastProgress = percent;
            return percent;
        }
        return lastProgress;
    }

    // Runs synchronously on the VideoCreateTask worker thread, since doInBackground calls it; the
    // result is handled on the main thread, where the ad calls must be made. A return code of 0
    // means success, 255 means cancelled, and anything else means failure.
    public void executeFfmpegCommand(String[] commands) {
        int returnCode = com.arthenica.mobileffmpeg.FFmpeg.execute(commands);
        runOnUiThread(() -> onFfmpegResult(returnCode));
    }

    // Runs on the main thread through runOnUiThread. The editor's sticker layer decides between
    // finishing now and starting the second pass.
    void onFfmpegResult(int returnCode) {
        if (returnCode == 0) {
            Log.i("mobile-ffmpeg", "Command execution completed successfully.");
            // Adds the first-pass output to the media store so gallery apps can find it.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(tempVideoPath).getAbsolutePath()}, new String[]{"video/mp4"}, null);

            // With no stickers, the single-pass result is also copied into
            // StickerConstants.appFolder under a millisecond timestamp name. With stickers, a
            // second ffmpeg pass writes finalVideoPath instead, and the temp images stay for it.
            if (Birthday_Image_Edit_Activity.stickerLayer.getChildCount() == 0) {
                // Same directory as imageTempFolder, spelled out as an absolute path.
                deleteTempImages(Environment.getExternalStorageDirectory().getPath() + "/BirthdayVideos/Birthday Video Status/img_temp");

                copyFile(new File(tempVideoPath), new File(StickerConstants.appFolder, "video_" + System.currentTimeMillis() + ".mp4"));
            }

            Log.e("Clide_Count", Birthday_Image_Edit_Activity.stickerLayer.getChildCount() + "");

            if (Birthday_Image_Edit_Activity.stickerLayer.getChildCount() > 0) {

                // Every case builds the same command and differs only in the enable window. The
                // second image is scaled to 480x800 and overlaid at (1,1) only while t lies in
                // that window; for example, "1" shows it from 2.8 s to 6 s. A colorCode outside
                // "0" to "11" matches no case, and completeCommand keeps whatever it held before.
                switch (colorCode) {

                    case "0":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,5.5,8)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "1":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,2.8,6)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "2":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,3.3,12)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "3":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,0,11)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "4":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,3.3,9)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "5":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,5.3,11)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "6":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,6,9)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "7":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,3.7,8)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;


                    case "8":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,7.9,12)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;


                    case "9":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,5,8)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "10":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,2.3,5)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;

                    case "11":
                        completeCommand = new String[]{"-i", tempVideoPath, "-i", secondImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,3.3,11)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                }

                // Goes through the asynchronous executor, so the share flow for this path runs in
                // that listener's onSuccess rather than here.
                runFfmpegCommand(completeCommand);
            }else {
                MyApplication.shareSource = 1;

                showCompletionNotification(tempVideoPath);
                File outputDir = AppStorage.outputDir;
                // Together with the copy above, this leaves the no-sticker result in both
                // StickerConstants.appFolder and AppStorage.outputDir.
                copyFile(new File(tempVideoPath), new File(outputDir, "video_" + System.currentTimeMillis() + ".mp4"));

                Intent shareIntent = new Intent(this, ShareVideoActivity.class);
                shareIntent.putExtra("videoUrl", tempVideoPath);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (SplashScreenActivity.interstitialAd != null) {

                    SplashScreenActivity.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(shareIntent);
                            finish();
                            SplashScreenActivity.adShowCount++;
                            SplashScreenActivity.adTimer.start();
                            SplashScreenActivity.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                        }

                    });
                } else {
                    startActivity(shareIntent);
                    finish();
                    return;
                }

                // Same ad-gating rule as in runFfmpegCommand's onSuccess.
                if ((!SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount == 0) || (SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount > 0)) {
                    if (SplashScreenActivity.interstitialAd == null) {
                        return;
                    }
                    if (SplashScreenActivity.interstitialAd.isLoaded()) {
                        SplashScreenActivity.interstitialAd.show();
                    } else {
                        startActivity(shareIntent);
                        finish();
                    }
                } else {
                    startActivity(shareIntent);
                    finish();
                }
            }
        } else if (returnCode == 255) {
            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
        } else {
            Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", returnCode));
            // Dumps mobile-ffmpeg's captured output of the failed command to the log at INFO
            // level.
            Config.printLastCommandOutput(Log.INFO);
            Toast.makeText(this, "Video creation Failed...!", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class VideoCreateTask extends AsyncTask<Integer, Integer, List<String>> {
        VideoCreateTask() {
        }

        @Override
        public List<String> doInBackground(Integer... params) {
            // The bitmaps come from static fields of Birthday_Image_Edit_Activity and must be
            // non-null here, since they are compressed straight away.
            saveFirstImage(Birthday_Image_Edit_Activity.firstImage);
            saveSecondImage(Birthday_Image_Edit_Activity.secondImage);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // Arguments are joined with '&' and split back apart, so no path may contain '&'. Both
            // inputs are scaled to 480x800 with a 3:5 display aspect. colorkey makes mask pixels
            // near the key color transparent (similarity 0.4, blend 0.3), and the keyed mask is
            // overlaid on the first image and mapped to tempVideoPath.
            String commandLine = "-i&" + maskVideoPath + "&-i&" + firstImagePath + "&-filter_complex&[0:v]scale=480x800,setdar=3:5,colorkey=0x00d900:0.4:0.3[ckout];[1:v]scale=480x800,setdar=3:5[bg];[bg][ckout]overlay[out]&-map&[out]&" + tempVideoPath;
            String[] command = commandLine.split("&");
            Log.e("Tempate_cteation", "First : " + maskVideoPath + "\nSecond : " + firstImagePath + "\nOutput : " + tempVideoPath);

            if (command.length != 0) {
                executeFfmpegCommand(command);
            } else {
                Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(List<String> stringList) {
        }
    }

    // Deletes only top-level files ending in .jpg or .png. Subfolders and other files stay, and a
    // missing directory or an unreadable listing does nothing.
    public void deleteTempImages(String path) {
        File directory = new File(path);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                        file.delete();
                    }
                }
            }
        }
    }

    // Writes to a fixed name, so each render overwrites the last temp.png. firstImagePath is set
    // before compressing, so it points at the file even if compression then fails. PNG is
    // lossless, so the quality value 100 has no effect.
    public void saveFirstImage(Bitmap bitmap) {
        file = new File(imageTempFolder, "temp.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            firstImagePath = file.getAbsolutePath();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()},
                    new String[]{"image/*"},
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Same as saveFirstImage but for temp1.png and secondImagePath, which the second ffmpeg pass
    // reads.
    public void saveSecondImage(Bitmap bitmap) {
        file = new File(imageTempFolder, "temp1.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            secondImagePath = file.getAbsolutePath();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()},
                    new String[]{"image/*"},
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // Matches the "time=hh:mm:ss.xx" progress entries in ffmpeg's log output
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen for the progress UI. FLAG_KEEP_SCREEN_ON below keeps the display awake while
        // encoding runs.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.anim_activity_progress);
        adConfig = new AdConfig(this);

        // Banner Initialization
        bannerContainer = findViewById(R.id.banner_container);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        topNativeSmall = findViewById(R.id.relative_native);
        // Ad network 0 means AdMob; any other value loads the Facebook equivalents.
        if (adConfig.getAdNetwork() == 0) {
            loadAdmobNativeAd();
            loadAdmobBanner();
        } else {
            loadFacebookNativeAd();
            loadFacebookBannerAd();
        }


        ffmpegExecutor = FfmpegExecutor.getInstance(getApplicationContext());
        registerFfmpegCallback();

        RelativeLayout adLayout = findViewById(R.id.adLayout);
        TextView attr = findViewById(R.id.adattrid);
        TextView txt = findViewById(R.id.adload);

        // mkdirs also creates missing parents, so appFolder exists before finalVideoPath and
        // copies are written into it.
        if (!StickerConstants.appFolder.exists())
            StickerConstants.appFolder.mkdirs();

        mFreshDownloadView = findViewById(R.id.freshDownloadView1);
        mProgressBar = findViewById(R.id.progressBar2);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both extras must be present, because getExtras() is dereferenced directly.
        maskVideoPath = getIntent().getExtras().getString("mask_video_path");
        colorCode = getIntent().getExtras().getString("colorcode");
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(this);
        }

        builder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.birth_video_icon);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        text = findViewById(R.id.tv1);
        displayMetrics = getResources().getDisplayMetrics();
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        loadVideoDuration();

        File externalStorage = Environment.getExternalStorageDirectory();
        statusFolder = new File(externalStorage, "BirthdayVideos" + File.separator + "Birthday Video Status");
        if (!statusFolder.exists()) {
            // mkdir creates only the last level, so the BirthdayVideos parent must already exist
            // for this to succeed.
            statusFolder.mkdir();
        }

        imageTempFolder = new File(statusFolder, "img_temp");
        if (!imageTempFolder.exists()) {
            imageTempFolder.mkdir();
        }

        // Each path takes its own currentTimeMillis reading, so the two timestamps may differ.
        tempVideoPath = StickerConstants.dummyVideoFolder.getAbsolutePath() + "/" + "Video" + "_" + System.currentTimeMillis() + ".mp4";
        finalVideoPath = StickerConstants.appFolder.getAbsolutePath() + "/" + "finalVideo" + "_" + System.currentTimeMillis() + ".mp4";


        // The no-argument Handler posts to this thread's looper, here the main one. After 2
        // seconds the task runs on the shared thread pool rather than the serial AsyncTask queue.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoCreateTask videoCreateTask = new VideoCreateTask();
                videoCreateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
            }
        }, 2000);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
