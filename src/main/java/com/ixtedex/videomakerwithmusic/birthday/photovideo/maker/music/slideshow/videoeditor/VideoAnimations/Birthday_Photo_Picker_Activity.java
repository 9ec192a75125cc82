/*
 * Lets the user pick a device photo to pair with a GIF animation that an earlier screen chose by
 * list position, under a banner ad from one of two ad networks. onCreate reads the intent extras,
 * loads the GIF's thumbnail and animation with Glide, and starts LoadImagesTask. That task queries
 * MediaStore off the main thread and fills three path lists: newest first, oldest first, and DCIM
 * first. Three tab buttons each swap one of those lists into the grid through a new
 * GalleryAdapter, and a fourth button toggles the directory panel. onActivityResult chains the
 * crop screen and the GIF screen, sometimes behind an interstitial ad shared through
 * SplashScreenActivity's static fields.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint({"WrongConstant"})
public class Birthday_Photo_Picker_Activity extends androidx.appcompat.app.AppCompatActivity {
    // The tab handlers toggle these panels so that one is visible per tab. recentImagesButton
    // shows allImagesPanel, allImagesButton shows galleryPanel, and directoryButton and
    // galleryButton show recentPanel.
    View allImagesPanel;
    View galleryPanel;
    // Set in onCreate to the same ".temp.jpg" path under the external storage root each time; its
    // absolute path goes to the crop screen.
    public File tempFile;
    DisplayMetrics displayMetrics;
    // Copied from the intent extras in onCreate and passed on unchanged to
    // Birthday_Photo_Gif_Activity; effectType must equal "gif" for that hand-off to happen.
    String path, styleType, effectType;
    int position;
    Intent intent;
    ImageView thumbImage;
    ImageView thumbGif;
    GifItem selectedGif;
    // Filled by LoadImagesTask in datetaken-descending order, so the newest image comes first; the
    // other two lists are derived from it.
    ArrayList<String> imagePaths;
    // A reversed copy of imagePaths, so the oldest image comes first.
    ArrayList<String> reversedImagePaths;
    // Assigned only in onPostExecute; it holds the DCIM paths first, then the rest, each group in
    // imagePaths order.
    ArrayList<String> sortedImagePaths;
    RecyclerView galleryRecyclerView;
    View recentPanel;

    private LinearLayout  allImagesButton;
    private LinearLayout  recentImagesButton;

    private LinearLayout directoryButton;
    private LinearLayout galleryButton;

    // directoryButton slides this panel open and closed; each of the other three tab buttons
    // slides it shut if it is open.
    public RelativeLayout directoryPanel;
    public RelativeLayout recentLayout;
    public Animation slideDownAnimation;
    public Animation slideUpAnimation;

    // Routes the layout's back view through onBackPressed, so it behaves the same as the system
    // back key.
    private void setupBackButton() {
        findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.onBackPressed();
            }
        });
    }
    // Decides which ad network the banner uses and supplies the ad unit ids.
    AdConfig adConfig;

    RelativeLayout bannerContainer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // The order matters: setContentView must run before any findViewById, and bannerContainer must
    // be found before a banner is loaded, because both loaders add their view to it.
    @SuppressLint("StringFormatMatches")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.displayMetrics = getResources().getDisplayMetrics();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.layout.acitivity_photo_picker);
        adConfig = new AdConfig(this);
        bannerContainer = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.banner_container);

        // A value of 0 selects the Google banner; any other value selects the Facebook banner.
        int provider = adConfig.getAdNetwork();
        if (provider == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }

        this.tempFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
        setupBackButton();
        this.allImagesPanel = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.v1);
        this.galleryPanel = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.v2);
        this.recentPanel = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.v3);
        this.galleryRecyclerView = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.gallery_recyclerview);
        // Four columns, matching GalleryViewHolder, which sizes each image to a quarter of the
        // screen width.
        this.galleryRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // onPreExecute runs right away on the main thread and shows a non-cancelable dialog; the
        // grid gets its first adapter only in onPostExecute.
        new LoadImagesTask().execute(new Object[0]);
        this.intent = getIntent();
        // getExtras() must be non-null here; the caller has to supply path, stype, effectType and
        // pos.
        this.path = this.intent.getExtras().getString("path");
        this.styleType = this.intent.getExtras().getString("stype");
        this.effectType = this.intent.getExtras().getString("effectType");
        int i = this.intent.getExtras().getInt("pos");
        this.position = i;
        // pos indexes the static gifList, so it has to be a valid index into that list, or get
        // throws.
        this.selectedGif = Birthday_Gif_Animation_Selection.gifList.get(i);
        this.thumbImage = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.thumb_image);
        this.thumbGif = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.thumb_gif);
        // Both previews are squares half the screen width; on a 1080-pixel-wide screen each is 540
        // by 540.
        this.thumbImage.getLayoutParams().width = this.displayMetrics.widthPixels / 2;
        this.thumbImage.getLayoutParams().height = this.displayMetrics.widthPixels / 2;
        this.thumbGif.getLayoutParams().width = this.displayMetrics.widthPixels / 2;
        this.thumbGif.getLayoutParams().height = this.displayMetrics.widthPixels / 2;
        com.bumptech.glide.Glide.with(getApplicationContext()).load(this.selectedGif.getThumbUrl()).placeholder(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.placeholder2).into(this.thumbImage);
        com.bumptech.glide.Glide.with(getApplicationContext()).load(this.selectedGif.getGifUrl()).placeholder(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.placeholder2).into(this.thumbGif);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.directoryButton = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.directory_cardview);
        this.recentImagesButton = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.recent_images);
        this.allImagesButton = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.allimages_images);
        this.galleryButton = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.gallery_images);
        // Declared final so the click listeners below can capture it. It shows the down arrow
        // while directoryPanel is hidden and the up arrow while it is shown.
        final ImageView arrowButton = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.imageButt);
        this.directoryPanel = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.gridview1);

        this.recentLayout = findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.recent_layout);

        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.anim.slide_down);
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.anim.slide_up);

        // Hides recentLayout, then toggles directoryPanel; the return on the closing branch keeps
        // the opening branch from running straight after.
        this.directoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.recentLayout.setVisibility(View.GONE);
                Birthday_Photo_Picker_Activity.this.recentPanel.setVisibility(View.VISIBLE);
                Birthday_Photo_Picker_Activity.this.allImagesPanel.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.galleryPanel.setVisibility(View.INVISIBLE);
                if (Birthday_Photo_Picker_Activity.this.directoryPanel.getVisibility() == View.VISIBLE) {
                    Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideUpAnimation);
                    Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.INVISIBLE);
                    arrowButton.setImageResource(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.ic_arrow_drop_down_black_24dp);
                    return;
                }
                Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideDownAnimation);
                Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.VISIBLE);
                arrowButton.setImageResource(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.ic_arrow_drop_up_black_24dp);
            }
        });
        // Closes the directory panel if it is open, then shows imagePaths, newest first, the same
        // order as the grid's first adapter.
        this.recentImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Birthday_Photo_Picker_Activity.this.recentPanel.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.allImagesPanel.setVisibility(View.VISIBLE);
                Birthday_Photo_Picker_Activity.this.galleryPanel.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.recentLayout.setVisibility(View.VISIBLE);


                if (Birthday_Photo_Picker_Activity.this.directoryPanel.getVisibility() == View.VISIBLE) {
                    Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideUpAnimation);
                    Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.INVISIBLE);
                    arrowButton.setImageResource(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.ic_arrow_drop_down_black_24dp);
                }
                // Each click builds a new adapter, so the cells' click listeners are bound to
                // whichever list is showing now.
                GalleryAdapter adapter1 = new GalleryAdapter(imagePaths);
                Birthday_Photo_Picker_Activity.this.galleryRecyclerView.setAdapter(adapter1);
            }
        });

        // Shows reversedImagePaths, so the grid lists the oldest images first.
        this.allImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.recentPanel.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.allImagesPanel.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.galleryPanel.setVisibility(View.VISIBLE);
                Birthday_Photo_Picker_Activity.this.recentLayout.setVisibility(View.VISIBLE);


                if (Birthday_Photo_Picker_Activity.this.directoryPanel.getVisibility() == View.VISIBLE) {
                    Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideUpAnimation);
                    Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View. INVISIBLE);
                    arrowButton.setImageResource(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.ic_arrow_drop_down_black_24dp);

                }
                GalleryAdapter adapter2 = new GalleryAdapter(reversedImagePaths);
                Birthday_Photo_Picker_Activity.this.galleryRecyclerView.setAdapter(adapter2);
            }
        });

       // Shows sortedImagePaths, with camera photos ahead of the rest.
       this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.recentPanel.setVisibility(View.VISIBLE);
                Birthday_Photo_Picker_Activity.this.allImagesPanel.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.galleryPanel.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.recentLayout.setVisibility(View.VISIBLE);

                if (Birthday_Photo_Picker_Activity.this.directoryPanel.getVisibility() == View.VISIBLE) {
                    Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideUpAnimation);
                    Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.INVISIBLE);
                    arrowButton.setImageResource(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.ic_arrow_drop_down_black_24dp);
                }
                GalleryAdapter adapter3 = new GalleryAdapter(sortedImagePaths);
                Birthday_Photo_Picker_Activity.this.galleryRecyclerView.setAdapter(adapter3);
            }
        });

    }


    // Builds a SMART_BANNER view whose unit id comes from adConfig under ADMOB_BANNER_ID, requests
    // an ad, then adds the view to bannerContainer.
    public void loadAdMobBanner() {
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));

        adView.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    // Builds a 50-dp-high banner with the unit id stored under FACEBOOK_BANNER_ID; the view is
    // added to bannerContainer before the ad is requested.
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful request 300 forwards tempFile's path to the crop screen
        // under request code 200.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            Intent cropIntent = new Intent(this, Birthday_Gif_Crop_Activity.class);
            cropIntent.putExtra("imageuri", this.tempFile.getAbsolutePath());
            startActivityForResult(cropIntent, 200);
        }
        // This is the crop screen's result. For any effectType other than "gif" the method returns
        // here and starts nothing more.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (!this.effectType.equals("gif")) {
                return;
            }
            // Declared final because the ad listener below must also start it.
            final Intent gifIntent = new Intent(this, Birthday_Photo_Gif_Activity.class);
            gifIntent.putExtra("path", this.path);
            gifIntent.putExtra("stype", this.styleType);
            gifIntent.putExtra("pos", this.position);
            gifIntent.putExtra("effectType", this.effectType);
            // When interstitialAd exists, the callback set here also starts gifIntent. It then bumps
            // adShowCount, starts adTimer and calls loadAd with adRequest.
            if (SplashScreenActivity.interstitialAd != null) {
                SplashScreenActivity.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Birthday_Photo_Picker_Activity.this.startActivity(gifIntent);
                        SplashScreenActivity.adShowCount++;
                        SplashScreenActivity.adTimer.start();
                        SplashScreenActivity.interstitialAd.loadAd(SplashScreenActivity.adRequest);
                    }
                });
            } else {
                startActivity(gifIntent);
                return;
            }
            // The ad is shown when skipFirstAd is false and no ad has been shown yet, or when
            // skipFirstAd is true and at least one has been shown. For example, with skipFirstAd
            // false and adShowCount 0 the ad is shown if it has loaded; once it closes, the count
            // is 1, so the next pass takes the else branch and starts gifIntent directly.
            if ((!SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount == 0) || (SplashScreenActivity.skipFirstAd && SplashScreenActivity.adShowCount > 0)) {
                com.google.android.gms.ads.InterstitialAd interstitialAd = SplashScreenActivity.interstitialAd;
                if (interstitialAd == null) {
                    return;
                }
               // When isLoaded() returns false the next screen starts at once.
               if (interstitialAd.isLoaded()) {
                    // gifIntent is not started here; the onAdClosed listener set above starts it
                    // when the user dismisses the ad.
                    SplashScreenActivity.interstitialAd.show();
                } else {
                    startActivity(gifIntent);
                }
            } else {
                startActivity(gifIntent);
            }

        }
    }

    // The home item triggers the same back navigation, and the item is still passed to the
    // superclass.
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    // A raw AsyncTask: onPreExecute shows the blocking dialog, doInBackground fills imagePaths and
    // reversedImagePaths on a worker thread, and onPostExecute, back on the main thread, dismisses
    // the dialog, sets the first adapter and builds sortedImagePaths.
    public class LoadImagesTask extends AsyncTask {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, so both run around every
         * execution.
         */
        ProgressDialog progressDialog;

        @Override
        @SuppressLint({"WrongThread"})
        public Object doInBackground(Object... params) {
            Cursor cursor = null;
            try {
                // Fresh lists on each run, so items from an earlier run are not carried over.
                Birthday_Photo_Picker_Activity.this.imagePaths = new ArrayList<String>();
                Birthday_Photo_Picker_Activity.this.reversedImagePaths = new ArrayList<String>();
                // Column index 1 in this projection is "_data", the file path read below; the DESC
                // sort puts the most recently taken image first.
                cursor = Birthday_Photo_Picker_Activity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "bucket_display_name", "datetaken", "mime_type"}, null, null, "datetaken DESC");
                while (cursor.moveToNext()) {
                    String imagePath = cursor.getString(1);
                    // Rows without a path are skipped. Any path containing ".gif" is dropped, in
                    // lower case only and anywhere in the path.
                    if (imagePath != null && !imagePath.contains(".gif")) {
                        Birthday_Photo_Picker_Activity.this.imagePaths.add(imagePath);
                    }
                }

                // Copies the list before reversing it, so imagePaths keeps its order; for example,
                // [c, b, a] gives reversedImagePaths [a, b, c].
                Birthday_Photo_Picker_Activity.this.reversedImagePaths= new ArrayList<String>(Birthday_Photo_Picker_Activity.this.imagePaths);
                Collections.reverse(Birthday_Photo_Picker_Activity.this.reversedImagePaths);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The cursor is closed on both the success path and the failure path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so the user regains control as the grid is filled.
            this.progressDialog.dismiss();
            // The first grid shows imagePaths, the same list the recent tab shows.
            GalleryAdapter galleryAdapter = new GalleryAdapter(Birthday_Photo_Picker_Activity.this.imagePaths);
            Birthday_Photo_Picker_Activity.this.galleryRecyclerView.setAdapter(galleryAdapter);

            // Camera photos (DCIM) first, then all other images
            Birthday_Photo_Picker_Activity.this.sortedImagePaths = new ArrayList<String>();
             // Two passes keep each group in its original order. For example, [DCIM/x, Pics/y,
             // DCIM/z] becomes [DCIM/x, DCIM/z, Pics/y]. The match is case-sensitive and can occur
             // anywhere in the path. The bound uses reversedImagePaths, which is a copy of
             // imagePaths and so has the same size.
             for (int i = 0;i < Birthday_Photo_Picker_Activity.this.reversedImagePaths.size();i++) {
                String imagePath = Birthday_Photo_Picker_Activity.this.imagePaths.get(i);
                 if (imagePath.contains("DCIM")) {
                  Birthday_Photo_Picker_Activity.this.sortedImagePaths.add(imagePath);
                 }
             }
            for (int i = 0;i < Birthday_Photo_Picker_Activity.this.reversedImagePaths.size();i++) {
                String imagePath = Birthday_Photo_Picker_Activity.this.imagePaths.get(i);
                if (!imagePath.contains("DCIM")) {
                    Birthday_Photo_Picker_Activity.this.sortedImagePaths.add(imagePath);
                }
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Touches outside the dialog and the back key cannot dismiss it, so the screen is
            // blocked until onPostExecute.
            ProgressDialog progressDialog2 = new ProgressDialog(Birthday_Photo_Picker_Activity.this);
            this.progressDialog = progressDialog2;
            progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage("Please Wait...");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    // Shows a camera tile followed by one cell per path, reading from the list reference it was
    // given; tab switches replace the whole adapter rather than changing the list.
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
        final Birthday_Photo_Picker_Activity activity = Birthday_Photo_Picker_Activity.this;
        /**
         * Inflates the cells with the application context, not the activity context.
         */
        private LayoutInflater inflater = LayoutInflater.from(Birthday_Photo_Picker_Activity.this.getApplicationContext());
        ArrayList<String> items;

        public GalleryAdapter(ArrayList<String> items) {
            this.items = items;
        }

        // One extra cell at position 0 for the camera tile
        @Override
        public int getItemCount() {
            // For example, 10 paths give 11 cells: the tile at position 0, then cells 1 through
            // 10.
            return this.items.size() + 1;
        }

        @Override
        public void onBindViewHolder(final GalleryViewHolder galleryViewHolder, @SuppressLint("RecyclerView") final int position) {
            if (position == 0) {
                galleryViewHolder.imageView.setImageResource(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.add_camera);
                // Blue is used only for the tile at position 0.
                galleryViewHolder.cardView.setCardBackgroundColor(Color.BLUE);
            } else {
                // Views are recycled, so ordinary cells reset the card to white. Otherwise a cell
                // reused from the tile would stay blue.
                galleryViewHolder.cardView.setCardBackgroundColor(Color.WHITE);

                // Adapter position 0 is the camera tile, so position maps to items[position - 1]. For
                // example, position 1 shows items[0] and position items.size() shows the last
                // path.
                com.bumptech.glide.Glide.with(Birthday_Photo_Picker_Activity.this.getApplicationContext()).load(this.items.get(position - 1)).placeholder(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.drawable.placeholder2).into(galleryViewHolder.imageView);
            }
            // Every cell, the tile included, gets a listener built with this adapter and the raw
            // adapter position; the tile passes 0.
            galleryViewHolder.imageView.setOnClickListener(new CaptureImageClickListener(this, position));
        }

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // With a null parent, the root's XML layout parameters are not applied, so
            // GalleryViewHolder sets the image size in code.
            return new GalleryViewHolder(this.inflater.inflate(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.layout.gallery_item, null));
        }

        /**
         * Looks up the image and the card in each inflated cell and sizes the image to a square a
         * quarter of the screen wide; on a 1080-pixel-wide screen that is 270 by 270, which fills
         * the four-column grid.
         */
        class GalleryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public final CardView cardView;
            public final ImageView imageView;

            GalleryViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.imageView1);
                this.cardView = view.findViewById(com.lyricalbirthdayvideo.birthdayvideostatusmaker.R.id.gallery_card);
                this.imageView.getLayoutParams().width = Birthday_Photo_Picker_Activity.this.displayMetrics.widthPixels / 4;
                this.imageView.getLayoutParams().height = Birthday_Photo_Picker_Activity.this.displayMetrics.widthPixels / 4;
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}
