/*
 * Lets the user place text and image stickers over a looping preview of frame images, then writes
 * those frames into a GIF with a bitmap drawn beneath each one. onCreate reads the "path" and
 * "stype" extras to build workDirectory. loadFrameFilesList then collects the sorted frame files,
 * and that one list drives both the AnimationDrawable preview and createGifFile. GifCreationTask
 * runs createGifFile off the UI thread, reusing loadingDialog and progressText for progress and
 * the shared notification id 1001 for the system notification. onCreate must finish before a GIF
 * is built, because createGifFile depends on filePaths, notificationManager and
 * notificationBuilder, which only onCreate sets up. Interstitial gating reads and updates shared
 * static counters on SplashScreenActivity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.ColorSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.AutoFitEditText;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.DimensionUtils;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ui.ToolbarStyler;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.Sticker_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConstants;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the touch and sticker listener for every sticker it adds. Selection state (which
 * sticker shows its border) and the text-options panel are therefore kept in step here, in one
 * place.
 */
@SuppressLint("WrongConstant")
public class Birthday_Photo_Gif_Activity extends AppCompatActivity implements View.OnClickListener, TextStickerView.StickerListener, ImageStickerView.StickerTouchListener
{
    /**
     * Starts as the progress builder set up in onCreate. showShareNotification replaces it, so any
     * updateNotificationProgress call made after that changes the share notification instead.
     */
    private Notification.Builder notificationBuilder;
    /**
     * Both the progress and share notifications are posted through this manager under id 1001, so
     * each post replaces the one before.
     */
    private NotificationManager notificationManager;
    FloatingActionMenu fabMenu;
    FloatingActionButton addTextButton,addStickerButton;
    public Animation fadeInAnimation,fadeOutAnimation;
    /**
     * Set only when workDirectory exists as a directory; it holds whatever listFiles returned.
     */
    private File[] cachedFiles;

    DisplayMetrics metrics;
    AdConfig adConfig;
    private String styleName;
    RelativeLayout bannerContainer;
    NativeAdLayout nativeAdLayout;
    TemplateView templateView;
    RelativeLayout nativeAdContainer;
    TextView progressText;
    ColorSeekBar colorSeekBar;

    /**
     * Sorted separately from filePaths, so the two lists stay index-aligned only because each name
     * matches the last part of its path.
     */
    private ArrayList<String> fileNames;
    /**
     * Frame order for the preview and the GIF. Collections.sort uses plain string order, so
     * ".../frame10.png" comes before ".../frame2.png".
     */
    private ArrayList<String> filePaths;
    RelativeLayout imageLayout,stickerLayout;
    TextView doneButton;
    ImageView galleryImageView,backButton;
    ImageView gifImageView;
    public Dialog loadingDialog;
    /**
     * FontAdapter shows one row per entry (15 in all) and loads each entry as an asset under the
     * "fonts/" folder.
     */
    String[] fontFiles ={"f1.ttf","f2.ttf","f3.ttf","f4.ttf","f5.ttf","f6.ttf","f7.ttf","f8.ttf","f9.ttf","f10.ttf",
            "f11.ttf","f12.ttf","f13.ttf","f14.ttf","f15.ttf",};

    TextView fontText;
    TextView colorText;
    ImageView fontIcon;
    ImageView colorIcon;
    private String folderName;
    SharedPreferences preferences;
    /**
     * Built in onCreate as filesDir/BirthdayVideos/.Downloads/<stype>/<path>. It must be set
     * before ensureStorageDirs or loadFrameFilesList runs.
     */
    String workDirectory;
    /**
     * Used as the channel id both for progress updates and for the finished-animation
     * notification.
     */
    String notificationChannelId = "PhotoAnimation";
    AnimationDrawable frameAnimation;
    Intent launchIntent;
    /**
     * previewHeight, previewWidth, previewScale and previewMatrix are written only by the layout
     * listener in fitPreviewLayout. They keep their defaults until the first layout pass.
     */
    public int previewHeight;
    public int previewWidth;
    public float previewScale;
    public Matrix previewMatrix;

    LinearLayout textOptionsLayout,fontOptionLayout,colorOptionLayout;
    RecyclerView fontsRecycler;
    LinearLayout colorsRecycler;
    /**
     * Log lines from this screen carry MainActivity2's simple name as their tag.
     */
    private final String logTag = MainActivity2.class.getSimpleName();

    /**
     * Called from onCreate only when the configured ad network is not 0. It must run after
     * nativeAdContainer and nativeAdLayout have been looked up inside loadingDialog, because
     * onAdLoaded uses both. On an error the containers keep their layout visibility and only a log
     * line is written.
     */
    private void loadFacebookNativeAd() {
        final NativeAd nativeAd = new NativeAd(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_NATIVE_ID));
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad views sit inside the loading dialog, so the ad shows only while that
                // dialog is open.
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);

                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                View adView = NativeAdView.render(Birthday_Photo_Gif_Activity.this, nativeAd);
                // Converts 250dp to pixels for the ad's height; at a density of 2.0 this gives 500
                // pixels.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
                nativeAdLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");
            }
        });
        nativeAd.loadAd();
    }
    /**
     * Adds a 140dp square image sticker centred in stickerLayout and leaves it selected. All other
     * borders are cleared first, so this one is the only sticker with a visible border. For
     * example, with stickerLayout 1080 pixels wide at density 3, 70dp is 210 pixels, so posX = 540
     * - 210 = 330 and the width is 420 pixels.
     */
    private void addStickerFromBitmap(Bitmap resource) {
        clearStickerBorders();
        StickerInfo info = new StickerInfo();
        info.setPosX(this.stickerLayout.getWidth() / 2 - DimensionUtils.dpToPx(this, 70));
        info.setPosY(this.stickerLayout.getHeight() / 2 - DimensionUtils.dpToPx(this, 70));
        info.setWidth(DimensionUtils.dpToPx(this, 140));
        info.setHeight(DimensionUtils.dpToPx(this, 140));
        info.setRotation(0.0f);
        info.setDrawableName("");
        info.setBitmap(resource);
        info.setColorType("colored");
        info.setType("STICKER");
        info.setOpacity(255);
        info.setColor(0);
        info.setStickerPath("");
        info.setCoordinates("0,0");
        info.setCategory("Sticker");
        ImageStickerView stickerView = new ImageStickerView(this);
        stickerView.setComponentInfo(info);
        this.stickerLayout.addView(stickerView);
        // The activity becomes this sticker's touch listener, so touching it later goes through
        // onTouchDown.
        stickerView.setStickerTouchListener(this);
        stickerView.setBorderVisibility(true);
    }
    /**
     * Runs on GifCreationTask's background thread once the file is written. It points a tap at
     * ShareVideoActivity with the file path. Because it reuses id 1001, the progress notification
     * is replaced.
     */
    private void showShareNotification(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(notificationChannelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Sets the same shared share source that onPostExecute sets before it opens
        // ShareVideoActivity.
        MyApplication.shareSource = 2;
        Intent intent = new Intent(this, ShareVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("videoUrl", path);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras,
        // so the notification always opens the latest path.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.notificationBuilder = new Notification.Builder(this, notificationChannelId);
        } else {
            this.notificationBuilder = new Notification.Builder(this);
        }
        // Auto-cancel removes the notification once the user taps it.
        this.notificationBuilder.setContentIntent(pendingIntent).setSmallIcon(R.drawable.birth_video_icon).setAutoCancel(true).setContentTitle(getResources().getString(R.string.app_name)).setContentText("Animation Created");
        this.notificationManager.notify(1001, this.notificationBuilder.build());
    }
    /**
     * mkdirs results are not checked. If a folder cannot be made, loadFrameFilesList later finds
     * no directory and leaves the lists empty.
     */
    private void ensureStorageDirs() {
        if (!StickerConstants.storageFolder.exists()) {
            StickerConstants.storageFolder.mkdirs();
        }
        File workDir = new File(this.workDirectory);
        if (!workDir.exists()) {
            workDir.mkdirs();
        }
    }
    /**
     * Called once per frame from createGifFile, off the UI thread. The maximum is fixed at 100, so
     * progress is a percentage. On Android O and later it registers the channel again with no
     * sound before each post.
     */
    private void updateNotificationProgress(int progress) {
        this.notificationBuilder.setProgress( 100, progress, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(this.notificationChannelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
        this.notificationManager.notify(1001, this.notificationBuilder.build());
    }

    // Builds the GIF in the background, then opens the share screen (after an interstitial when one is due).
    class GifCreationTask extends AsyncTask<String, Integer, String> {
        final Birthday_Photo_Gif_Activity activity = Birthday_Photo_Gif_Activity.this;
        Bitmap bitmap;

        /**
         * The bitmap passed in is the layer drawn beneath every animation frame in createGifFile.
         */
        GifCreationTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Runs on the UI thread before doInBackground, so the non-cancelable loading dialog covers
         * the screen for the whole encode.
         */
        public void onPreExecute() {
            Birthday_Photo_Gif_Activity.this.loadingDialog.show();
        }

        /**
         * The path arguments are ignored; the result is whatever createGifFile returns for the
         * stored bitmap.
         */
        public String doInBackground(String... path) {
            return Birthday_Photo_Gif_Activity.this.createGifFile(this.bitmap);
        }

        /**
         * Runs on the UI thread after encoding. It closes the dialog, then either opens the share
         * screen at once or lets an interstitial come first.
         */
        public void onPostExecute(final String path) {
            Birthday_Photo_Gif_Activity.this.loadingDialog.dismiss();
            if (path != null) {
                MyApplication.shareSource = 2;
                final Intent shareIntent = new Intent(Birthday_Photo_Gif_Activity.this.getApplicationContext(), ShareVideoActivity.class);
                shareIntent.putExtra("videoUrl", path);
                // The listener is attached before the show decision is made, so a shown ad hands
                // the share intent to PostAdStartActivityCallback when it closes.
                if (SplashScreenActivity.interstitialAd != null) {

                    SplashScreenActivity.interstitialAd.setAdListener(new PostAdStartActivityCallback(this, shareIntent));

                } else {
                    Birthday_Photo_Gif_Activity.this.startActivity(shareIntent);
                    return;
                }
                // An ad is due when the first ad is not skipped and none has been shown yet, or
                // when the first is skipped and at least one has been shown. For example, with
                // skipFirstAd false an ad is due only while adShowCount is 0. With skipFirstAd
                // true an ad is due only once adShowCount is 1 or more.
                if ((!SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount == 0) || (SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount > 0)) {
                    if (SplashScreenActivity.interstitialAd == null) {
                        return;
                    }
                    // An ad that is due but not yet loaded falls through to opening the share
                    // screen directly.
                    if (SplashScreenActivity.interstitialAd.isLoaded()) {
                        SplashScreenActivity.interstitialAd.show();
                        return;
                    }
                }
                Birthday_Photo_Gif_Activity.this.startActivity(shareIntent);

            }
        }
    }
    /**
     * Used when the ad network setting is 0. It requests a smart-size banner and appends it to
     * bannerContainer.
     */
    public void addBannerAdMob() {
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));

        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    /**
     * On a successful load it reveals the container in the loading dialog and hands the ad to
     * templateView. The failure callback does nothing, so the views keep their layout visibility.
     */
    public void loadNativeAdMob() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adConfig.getAdUnitId(AdConfig.ADMOB_NATIVE_ID));
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);


            }
        });
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };

        builder.withAdListener(adListener);
        com.google.android.gms.ads.formats.NativeAdOptions adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);
        com.google.android.gms.ads.AdLoader adLoader = builder.build();
        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Used for any ad network value other than 0. The 50dp banner is added to the container first
     * and then loaded.
     */
    public void addFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 420 comes from the sticker button in onCreate. A cancelled picker or any
        // other request leaves stickerLayout unchanged.
        if (resultCode == RESULT_OK && requestCode == 420) {
            if (resultCode == RESULT_OK) {
                // Request code 420 must match the one used when launching Sticker_Selection, which
                // returns the path of the downloaded sticker image.
                addStickerFromBitmap(BitmapFactory.decodeFile(data.getStringExtra("sticker_path")));
            }
        }
    }
    /**
     * Opens a transparent, non-cancelable dialog in which the user types a text sticker; only its
     * two buttons close it. Borders are cleared first, so the new text sticker ends up as the only
     * selected one.
     */
    public void showAddTextDialog() {
        this.clearStickerBorders();
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.custom_dialog_text1);
        dialog.getWindow().getAttributes().dimAmount = 0.0f;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The content view is set again after the window flags and background have been applied.
        dialog.setContentView(R.layout.custom_dialog_text1);
        dialog.setCancelable(false);
        final AutoFitEditText editText = dialog.findViewById(R.id.auto_fit_edit_text);
        dialog.findViewById(R.id.btnCancelDialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnAddTextSDialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog has already closed at this point, so blank or whitespace-only input
                // shows a toast and the user has to reopen the dialog.
                if (editText.getText().toString().trim().length() > 0) {
                    // Line breaks become spaces, so "Happy\nBirthday" is stored as "Happy
                    // Birthday".
                    String stickerText = editText.getText().toString().replace("\n", " ");
                    TextStickerInfo info = new TextStickerInfo();
                    // The box is 200dp wide and 100dp tall, and both offsets are 100dp.
                    // Horizontally it is centred, but its bottom edge sits at the vertical centre.
                    // For example, with a 1000-pixel-tall layout at density 2, posY = 500 - 200 =
                    // 300 and the box spans 300 to 500.
                    info.setPosX(stickerLayout.getWidth() / 2 - DimensionUtils.dpToPx(Birthday_Photo_Gif_Activity.this, 100));
                    info.setPosY(stickerLayout.getHeight() / 2 - DimensionUtils.dpToPx(Birthday_Photo_Gif_Activity.this, 100));
                    info.setWidth(DimensionUtils.dpToPx(Birthday_Photo_Gif_Activity.this, 200));
                    info.setHeight(DimensionUtils.dpToPx(Birthday_Photo_Gif_Activity.this, 100));
                    info.setText(stickerText.trim());
                    info.setFontName("f1.ttf");
                    info.setTextColor(Color.parseColor("#ffffff"));
                    info.setTextAlpha(100);
                    info.setShadowColor(Color.parseColor("#000000"));
                    info.setShadowProgress(0);
                    info.setBgColor(0);
                    info.setBgAlpha(0);
                    info.setBackgroundIndex(0);
                    info.setBgDrawable("0");
                    info.setStrokeWidth(0);
                    info.setRotation(0.0f);
                    info.setLabel("");
                    TextStickerView stickerView = new TextStickerView(Birthday_Photo_Gif_Activity.this);
                    stickerLayout.addView(stickerView);
                    stickerView.setTextInfo(info, false);
                    // Making the activity the sticker listener lets the text sticker call
                    // hideTextOptions and onTouchDown back on this screen.
                    stickerView.setStickerListener(Birthday_Photo_Gif_Activity.this);
                    stickerView.setBorderVisibility(true);
                    // TextStickerAddedTask gets this activity and runs on the main thread 200 ms
                    // after the sticker is added.
                    new Handler().postDelayed(new TextStickerAddedTask(Birthday_Photo_Gif_Activity.this), 200);
                    return;
                }
                Toast.makeText(Birthday_Photo_Gif_Activity.this, "Please enter text here.", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }
    /**
     * Rotation, scale, move, lift and change callbacks need nothing from the screen; only
     * onTouchDown and hideTextOptions change its state.
     */
    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onRotateMove(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    /**
     * Selection switches on touch: every border is cleared, then the touched sticker's border is
     * shown. An image sticker closes the text-options panel and brings back the floating menu; a
     * text sticker does the opposite. The visibility checks stop the fade animation from replaying
     * when the same kind of sticker is touched again.
     */
    @Override
    public void onTouchDown(View view) {
        clearStickerBorders();
        if (view instanceof ImageStickerView) {
            ((ImageStickerView) view).setBorderVisibility(true);
            if (textOptionsLayout.getVisibility() == View.VISIBLE) {
                textOptionsLayout.setVisibility(View.GONE);
                fabMenu.startAnimation(fadeInAnimation);
                fabMenu.setVisibility(View.VISIBLE);
            }
        }
        if (view instanceof TextStickerView) {
            ((TextStickerView) view).setBorderVisibility(true);
            if (textOptionsLayout.getVisibility() == View.GONE) {
                textOptionsLayout.setVisibility(View.VISIBLE);
                fabMenu.startAnimation(fadeOutAnimation);
                fabMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchUp(View view) {

    }

    @Override
    public void onStickerChanged() {

    }

    /**
     * Called by a text sticker through StickerListener. It closes the text panel and fades the
     * floating menu back in only if the panel was open.
     */
    @Override
    public void hideTextOptions() {
        if (textOptionsLayout.getVisibility() == View.VISIBLE) {
            textOptionsLayout.setVisibility(View.GONE);
            fabMenu.startAnimation(fadeInAnimation);
            fabMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the view's current look into a new ARGB_8888 bitmap of the same size. It returns null
     * when the view is null or createBitmap throws; for example, a view that has not been laid out
     * has width 0, and createBitmap rejects that.
     */
    public Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = null;
        try {
            if (view != null) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            }
        } catch (Exception e) {
        }
        System.gc();
        return bitmap;
    }
    /**
     * Runs on GifCreationTask's background thread. It writes a new timestamped GIF in
     * AppStorage.outputDir with one frame per entry in filePaths, updating the progress text and
     * notification after each frame, and returns the file's absolute path. The file is named by
     * the current time in milliseconds, so each run makes a new file.
     */
    public String createGifFile(Bitmap bitmap) {
        GifEncoder encoder = new GifEncoder(true);

        File target = new File(AppStorage.outputDir, "video" + System.currentTimeMillis() + ".gif");
        if (target.exists()) {
            target.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            encoder.start(fileOutputStream, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The paint applies only to the bitmap layer; each animation frame is drawn without a
        // paint.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // Integer percentage step per frame. At least one frame is needed, since an empty list
        // divides by zero here. With 7 frames progressStep is 14, so progress ends at 98, not 100.
        int progressStep = 100 / this.filePaths.size();
        int currentProgress = 0;
        // Each frame is the captured overlay with the animation frame drawn on top.
        for (int i = 0; i < this.filePaths.size(); i++) {
            final int progress = currentProgress;
            // Every GIF frame is a square of BirthdayVideoConfig.videoSize, whatever the sizes of
            // the layer or the frame images.
            Bitmap composite = Bitmap.createBitmap(BirthdayVideoConfig.videoSize, BirthdayVideoConfig.videoSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(composite);
            Bitmap animationFrame = BitmapFactory.decodeFile(this.filePaths.get(i));
            // The layer bitmap is drawn at its own size from the top-left corner; it is neither
            // scaled nor centred.
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            // A null source rectangle stretches the whole frame image over the square. Drawing
            // goes over the layer, so the layer shows only where the frame is transparent.
            canvas.drawBitmap(animationFrame, null, new Rect(0, 0, BirthdayVideoConfig.videoSize, BirthdayVideoConfig.videoSize), null);
            try {
                // The same BirthdayVideoConfig.thumbnailSize is passed here that onCreate uses as
                // each preview frame's duration.
                encoder.addFrame(fileOutputStream, composite, BirthdayVideoConfig.thumbnailSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The composite is recycled once it has been handed to the encoder, so a fresh one
                // is made for the next frame.
                if (!composite.isRecycled()) {
                    composite.recycle();
                }
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // TextViews may only be changed on the UI thread, so the label is posted there. It
            // shows the value from before this frame's step, which means the first frame shows 0%.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (progress <= 99) {
                        Birthday_Photo_Gif_Activity.this.progressText.setText(" " + progress + "%");
                    }
                }
            });
            currentProgress = progress + progressStep;
            // The notification advances after each frame using the value already raised by
            // progressStep.
            updateNotificationProgress( currentProgress);
        }
        try {
            encoder.finish(fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The share notification is posted before returning, so it appears at the same moment
        // onPostExecute opens the share screen or the ad.
        showShareNotification(target.getAbsolutePath());
        return target.getAbsolutePath();
    }
    /**
     * Hides the border on every text and image sticker in stickerLayout and leaves any other child
     * untouched. Callers then turn on a single border, which keeps at most one sticker selected.
     */
    public void clearStickerBorders() {
        int count = this.stickerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.stickerLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }
            if (child instanceof ImageStickerView) {
                ((ImageStickerView) child).setBorderVisibility(false);
            }
        }
    }
    /**
     * Rebuilds both lists from scratch on each call. When workDirectory is not a directory both
     * lists stay empty, and the preview loop in onCreate then adds no frames.
     */
    public void loadFrameFilesList() {
        this.fileNames = new ArrayList();
        this.filePaths = new ArrayList();
        File folder = new File(this.workDirectory);
        if (folder.isDirectory()) {
            this.cachedFiles = folder.listFiles();
            for (File file : this.cachedFiles) {
                this.fileNames.add(file.getName());
                this.filePaths.add(file.getAbsolutePath());
            }
        }
        // Sorting here fixes the frame order for both the preview and the encoded GIF.
        Collections.sort(this.fileNames);
        Collections.sort(this.filePaths);
    }
    // Sizes the layout to the given aspect ratio once it has been measured.
    public void fitPreviewLayout(final int frameWidth, final int frameHeight, final RelativeLayout relativeLayout) {
        // The listener removes itself on its first call, so the sizing runs once, after the layout
        // has real dimensions.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            public void onGlobalLayout() {
                int width = relativeLayout.getWidth();
                int height = relativeLayout.getHeight();
                relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Landscape: the width fills the layout and the height follows the ratio. A
                // 1920x1080 frame in a 1080-wide layout gives 1080x607.
                if (frameWidth > frameHeight) {
                    Birthday_Photo_Gif_Activity.this.previewWidth = width;
                    Birthday_Photo_Gif_Activity.this.previewHeight = (Birthday_Photo_Gif_Activity.this.previewWidth * frameHeight) / frameWidth;
                } else if (frameWidth < frameHeight) {
                    Birthday_Photo_Gif_Activity.this.previewWidth = (frameWidth * height) / frameHeight;
                    Birthday_Photo_Gif_Activity.this.previewHeight = height;
                    if (Birthday_Photo_Gif_Activity.this.previewWidth > width) {
                        Birthday_Photo_Gif_Activity.this.previewWidth = width;
                        Birthday_Photo_Gif_Activity.this.previewHeight = (Birthday_Photo_Gif_Activity.this.previewWidth * frameHeight) / frameWidth;
                    }
                } else {
                    // Square: both sides take the layout width. onCreate passes the screen width
                    // twice, so it always ends up here.
                    Birthday_Photo_Gif_Activity.this.previewHeight = width;
                    Birthday_Photo_Gif_Activity.this.previewWidth = width;
                }
                // The new params replace whatever the layout had and centre it in its parent.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Birthday_Photo_Gif_Activity.this.previewWidth, Birthday_Photo_Gif_Activity.this.previewHeight);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.setLayoutParams(lp);

                // Pixels per frame unit. With onCreate's square call this is the layout width
                // divided by the screen width.
                Birthday_Photo_Gif_Activity.this.previewScale = ((float) Birthday_Photo_Gif_Activity.this.previewWidth) / ((float) frameWidth);
                Birthday_Photo_Gif_Activity.this.previewMatrix = new Matrix();
                Birthday_Photo_Gif_Activity.this.previewMatrix.setScale(Birthday_Photo_Gif_Activity.this.previewScale, Birthday_Photo_Gif_Activity.this.previewScale);
                float[] values = new float[9];
                Birthday_Photo_Gif_Activity.this.previewMatrix.getValues(values);
                Birthday_Photo_Gif_Activity.this.previewMatrix.postTranslate(-values[2], -values[5]);
                relativeLayout.invalidate();
            }
        });
    }
    /**
     * Back first closes an open text-options panel and clears the selection, without leaving.
     * Otherwise it leaves, and an interstitial may come first under the same rule GifCreationTask
     * uses. When an ad is shown, finishing waits until it closes.
     */
    @Override
    public void onBackPressed() {
        if (textOptionsLayout.getVisibility() == View.VISIBLE) {
            textOptionsLayout.setVisibility(View.GONE);
            fabMenu.startAnimation(fadeInAnimation);
            fabMenu.setVisibility(View.VISIBLE);
            clearStickerBorders();
            return;
        }
        if (SplashScreenActivity.interstitialAd != null) {
            // When the interstitial closes, leave the screen and load the next one.
            SplashScreenActivity.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    SplashScreenActivity.adShowCount++;
                    SplashScreenActivity.adTimer.start();
                    SplashScreenActivity.interstitialAd.loadAd(SplashScreenActivity.adRequest);
                }
            });
        } else {
            finish();
        }
        // Same due-ad rule as in onPostExecute. When the ad is due and loaded it is shown and
        // finish is left to onAdClosed; in every other case the screen finishes now.
        if ((!SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount == 0) || (SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount > 0)) {
            if (SplashScreenActivity.interstitialAd == null) {
                return;
            }
            if (SplashScreenActivity.interstitialAd.isLoaded()) {
                SplashScreenActivity.interstitialAd.show();
                return;
            }
        }
        finish();
    }
    /**
     * The toolbar's home arrow goes through onBackPressed, so it gets the same panel and ad
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * Switches the text-options panel between the font list and the colour bar. The active tab's
     * icon and label take the primary colour and the other tab's label turns white. Both tab
     * layouts are registered in onCreate.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.color) {
            fontsRecycler.setVisibility(View.GONE);
            colorsRecycler.setVisibility(View.VISIBLE);
            colorIcon.setImageResource(R.drawable.ic_color_lens_black_24dp1);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary));
            fontIcon.setImageResource(R.drawable.ic_font_download_black_24dp);
            fontText.setTextColor(getResources().getColor(R.color.White));
        } else if (id == R.id.font) {
            colorsRecycler.setVisibility(View.GONE);
            fontsRecycler.setVisibility(View.VISIBLE);
            fontIcon.setImageResource(R.drawable.ic_font_download_black_24dp1);
            fontText.setTextColor(getResources().getColor(R.color.colorPrimary));
            colorIcon.setImageResource(R.drawable.ic_color_lens_black_24dp);
            colorText.setTextColor(getResources().getColor(R.color.White));
        }
    }

    /**
     * Sets up ads, the sticker editing views, the loading dialog, the frame preview and the
     * notification builder, in that order. The launching intent must carry the "path" and "stype"
     * extras, because workDirectory is built from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gif_activity_layout);
        adConfig = new AdConfig(this);
        bannerContainer = findViewById(R.id.banner_container);
        // adConfig has to exist before this point, because the ad network value picks which banner
        // is added.
        if (adConfig.getAdNetwork() == 0) {
            addBannerAdMob();
        } else {
            addFacebookBanner();
        }
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        launchIntent = getIntent();
        folderName = launchIntent.getExtras().getString("path");
        styleName = launchIntent.getExtras().getString("stype");
        workDirectory = getFilesDir().getAbsolutePath() + File.separator + "BirthdayVideos" + File.separator + ".Downloads" + File.separator + styleName + File.separator + folderName;

            imageLayout = findViewById(R.id.image_layout);
            stickerLayout = findViewById(R.id.txt_stkr_rel);
            // Tapping empty space in the sticker area clears the selection and closes the text
            // panel.
            stickerLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Birthday_Photo_Gif_Activity.this.clearStickerBorders();
                    if (Birthday_Photo_Gif_Activity.this.textOptionsLayout.getVisibility() == View.VISIBLE) {
                        Birthday_Photo_Gif_Activity.this.textOptionsLayout.setVisibility(View.GONE);
                        Birthday_Photo_Gif_Activity.this.fabMenu.startAnimation(Birthday_Photo_Gif_Activity.this.fadeInAnimation);
                        Birthday_Photo_Gif_Activity.this.fabMenu.setVisibility(View.VISIBLE);
                    }
                }
            });
            textOptionsLayout = findViewById(R.id.text_options);
            fontOptionLayout = findViewById(R.id.font);
            colorIcon = findViewById(R.id.coloricon);
            colorText = findViewById(R.id.colortext);
            fontIcon = findViewById(R.id.fonticon);
            fontText = findViewById(R.id.fonttext);
            fontOptionLayout.setOnClickListener(this);
            colorOptionLayout = findViewById(R.id.color);
            colorOptionLayout.setOnClickListener(this);
            doneButton = findViewById(R.id.done_main);
            ToolbarStyler.apply(this, doneButton);
            fontsRecycler = findViewById(R.id.fonts_recycler);
            fontsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // A selected position of 1000 is beyond the 15 rows, so no font row starts
            // highlighted.
            fontsRecycler.setAdapter(new FontAdapter(1000, this, "Abc"));
            colorsRecycler = findViewById(R.id.colors_recycler);
            colorSeekBar = findViewById(R.id.preview_textcolor);
            // The colour goes only to text stickers whose border is visible, which after the
            // single-selection handling is at most the touched one.
            colorSeekBar.setOnColorChangeListener(new ColorSeekBar.ColorChangeListener() {
                public void onColorChanged(int barPosition, int alphaPosition, int color) {
                    int size = Birthday_Photo_Gif_Activity.this.stickerLayout.getChildCount();
                    for (int i = 0; i < size; i++) {
                        View child = Birthday_Photo_Gif_Activity.this.stickerLayout.getChildAt(i);
                        if ((child instanceof TextStickerView) && ((TextStickerView) child).getBorderVisibility()) {
                            ((TextStickerView) child).setTextColor(color);
                        }
                    }
                }
            });

            // Built once and reused for every encode. It is not cancelable, so it cannot be closed
            // while encoding. The native ad views are looked up inside its layout, so the ad load
            // below has to follow setContentView.
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.rocket_loading);
            progressText = loadingDialog.findViewById(R.id.prograsstext);
            nativeAdLayout = loadingDialog.findViewById(R.id.native_ad_container);
            templateView = loadingDialog.findViewById(R.id.my_template);
            nativeAdContainer = loadingDialog.findViewById(R.id.relative_native);
            if (adConfig.getAdNetwork() == 0) {
                loadNativeAdMob();
            } else {
                loadFacebookNativeAd();
            }
            // Both animations must be loaded before fabMenu and the touch handlers use them.
            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
            fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
            fabMenu = findViewById(R.id.menu);
            fabMenu.startAnimation(fadeInAnimation);
            fabMenu.setVisibility(View.VISIBLE);
            addTextButton = findViewById(R.id.add_texts);
            addStickerButton = findViewById(R.id.add_stickers);
            addTextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Birthday_Photo_Gif_Activity.this.fabMenu.close(true);
                    Birthday_Photo_Gif_Activity.this.showAddTextDialog();
                }
            });
            addStickerButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Birthday_Photo_Gif_Activity.this.fabMenu.close(true);
                    Birthday_Photo_Gif_Activity.this.startActivityForResult(new Intent(Birthday_Photo_Gif_Activity.this, Sticker_Selection.class), 420);
                }
            });
            // The floating menu opens by itself 1.5 seconds after creation and closes at 2.5
            // seconds, which shows the user its buttons.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Birthday_Photo_Gif_Activity.this.fabMenu.open(true);
                }
            }, 1500);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Birthday_Photo_Gif_Activity.this.fabMenu.close(true);
                }
            }, 2500);
            gifImageView = findViewById(R.id.gifImageView);
            galleryImageView = findViewById(R.id.gifImagegal);
            // Shows the static croppedBitmap, so the crop screen must have set it before this
            // screen opens.
            galleryImageView.setImageBitmap(Birthday_Gif_Crop_Activity.croppedBitmap);
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // workDirectory is already set here, so the folders and then the frame list can be
            // prepared.
            ensureStorageDirs();
            loadFrameFilesList();
            frameAnimation = new AnimationDrawable();
            for (int i = 0; i < filePaths.size(); i++) {
                // AnimationDrawable durations are in milliseconds; each frame uses
                // BirthdayVideoConfig.thumbnailSize.
                frameAnimation.addFrame(Drawable.createFromPath(filePaths.get(i)), BirthdayVideoConfig.thumbnailSize);
            }
            // setOneShot(false) makes the preview loop until the screen goes away.
            frameAnimation.setOneShot(false);
            gifImageView.setImageDrawable(frameAnimation);
            frameAnimation.start();
            int widthPixels = metrics.widthPixels;
            // The screen width is passed as both sides, so the image area becomes a square as wide
            // as the layout allows.
            fitPreviewLayout(widthPixels, widthPixels, imageLayout);
            // createGifFile and updateNotificationProgress depend on these two fields; they are
            // set only here.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(this, notificationChannelId);
            } else {
                notificationBuilder = new Notification.Builder(this);
            }
            notificationBuilder.setContentTitle("Creating Animation").setContentText("Making in progress").setSmallIcon(R.drawable.birth_video_icon);
            final Animation animation = AnimationUtils.loadAnimation(Birthday_Photo_Gif_Activity.this, R.anim.btn_bounce);
            // A tap plays the bounce animation and hands the listener to AnimationEndListener. The
            // listener is attached just after the animation starts.
            this.doneButton.setOnClickListener(new DoneButtonClickListener() {
                public void onClick(View view) {
                    view.startAnimation(animation);
                    animation.setAnimationListener(new AnimationEndListener(this));
                }
            });

    }

    /** The Done button's click listener; the ad listeners that follow reach the screen through it. */
    abstract class DoneButtonClickListener implements View.OnClickListener {
        final Birthday_Photo_Gif_Activity activity = Birthday_Photo_Gif_Activity.this;
    }

    /**
     * Lists one sample row per entry in fontFiles. selectedPosition controls which row gets the
     * highlighted background.
     */
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
        final Birthday_Photo_Gif_Activity activity = Birthday_Photo_Gif_Activity.this;
        private Context context;
        private LayoutInflater inflater;
        public int selectedPosition = 0;

        public FontAdapter(int selectedPosition, Context context, String previewText) {
            this.selectedPosition = selectedPosition;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }


        class FontViewHolder extends RecyclerView.ViewHolder {
            public final TextView textView;

            FontViewHolder(View view) {
                super(view);
                this.textView = view.findViewById(R.id.effect_text);
            }
        }



        @Override
        public int getItemCount() {
            // One row for each font file, so 15.
            return Birthday_Photo_Gif_Activity.this.fontFiles.length;
        }

        @Override
        public void onBindViewHolder(FontViewHolder fontViewHolder, int position) {
            fontViewHolder.textView.setTypeface(Typeface.createFromAsset(Birthday_Photo_Gif_Activity.this.getAssets(), "fonts/" + Birthday_Photo_Gif_Activity.this.fontFiles[position]));
            fontViewHolder.textView.setOnClickListener(new FontSelectClickListener(this, position));
            if (this.selectedPosition == position) {
                fontViewHolder.textView.setBackgroundResource(R.drawable.custombg_text);
                fontViewHolder.textView.setTextColor(Color.parseColor("#000000"));
            } else {
                fontViewHolder.textView.setBackgroundResource(R.drawable.custombg_text2);
                fontViewHolder.textView.setTextColor(Color.BLACK);
            }
            try {
                // A second load from the "font/" asset folder replaces the typeface when it works.
                // If that asset is missing the exception is only printed and the "fonts/" typeface
                // stays.
                fontViewHolder.textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "font/" + Birthday_Photo_Gif_Activity.this.fontFiles[position]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return

                    new FontViewHolder(this.inflater.inflate(R.layout.recycle_layout_text,
                    null));
        }
    }
}
