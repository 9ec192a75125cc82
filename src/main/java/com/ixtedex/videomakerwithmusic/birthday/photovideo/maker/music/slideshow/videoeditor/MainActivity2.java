/*
 * Builds the home screen: it goes full screen and loads one banner and one native ad from either
 * Google Mobile Ads or the Facebook ads SDK, picked by AdConfig.getAdNetwork(), where 0 means
 * Google. It then wires the home tiles so that they lead on either through an ad manager or
 * through a bounce animation. A dialog shows either a winner list fetched with Volley or a rules
 * page, and loads its own native ad into dialog fields that are reassigned each time the dialog
 * opens. fetchWinnerList fills the shared winners list and the static videoUrl, then hands the
 * list to a new WinnerAdapter. onCreate also creates the storage folders for media and stickers.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.loopeer.shadow.ShadowView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeStore;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity2 extends AppCompatActivity {

    /**
     * Log tag used by every message in this class, taken from the simple class name.
     */
    private final String tag = MainActivity2.class.getSimpleName();

    RelativeLayout nativeContainer, dialogNativeContainer;
    MyApplication app;
    TemplateView templateView, dialogTemplateView;
    /**
     * Static, so it keeps the VIDEO_URL from the latest response across instances; it is read
     * before the "data" array, so it updates even when reading the list later fails.
     */
    public static String videoUrl;
    ScrollView rulesScroll;
    /**
     * Shared with the adapter set in fetchWinnerList and cleared at the start of each fetch, so
     * the adapter only ever gets the rows parsed from the latest response.
     */
    private List<Winner> winners = new ArrayList<>();
    /**
     * Both this and swipeRefresh point at views in the most recently opened dialog and stay null
     * until showRulesDialog assigns them, so fetchWinnerList needs a dialog to have been opened
     * first.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created first in onCreate; every ad method reads its unit ids and the network choice from
     * it.
     */
    AdConfig adConfig;
    RelativeLayout bannerContainer;
    /**
     * The home-screen layout is set once in onCreate, while the dialog layout is replaced by each
     * showRulesDialog call.
     */
    NativeAdLayout nativeAdLayout, dialogNativeAdLayout;
    ShadowView shadow1, shadow2, shadow3, shadow4, shadow5, shadowTemplate;

    /**
     * Facebook path for the home-screen native ad. Only a successful load changes the screen: it
     * reveals the container and layout, renders the ad into a view and adds it at full width and
     * 250 dp high. Other callbacks only log.
     */
    private void loadFirstNativeAd() {
        final NativeAd nativeAd = new NativeAd(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_NATIVE_ID));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Native ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeContainer.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                Log.d(tag, "Native ad is loaded and ready to be displayed!");
                View adView = NativeAdView.render(MainActivity2.this, nativeAd);
                int heightInDp = 250;
                // Converts 250 dp to pixels with the screen density; at density 2.625 that is
                // 656.25, which the int cast truncates to 656.
                int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightInPx);
                nativeAdLayout.addView(adView, params);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(tag, "Native ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(tag, "Native ad finished downloading all assets.");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Dialog counterpart of loadFirstNativeAd. The callback reads the dialog fields when the ad
     * arrives, so if another dialog has been opened in the meantime, the ad lands in the newer
     * dialog's layout.
     */
    private void loadSecondNativeAd() {
        final NativeAd nativeAd = new NativeAd(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_NATIVE_ID));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Native ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dialogNativeContainer.setVisibility(View.VISIBLE);
                dialogNativeAdLayout.setVisibility(View.VISIBLE);
                Log.d(tag, "Native ad is loaded and ready to be displayed!");
                View adView = NativeAdView.render(MainActivity2.this, nativeAd);
                int heightInDp = 250;
                int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightInPx);
                dialogNativeAdLayout.addView(adView, params);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(tag, "Native ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(tag, "Native ad finished downloading all assets.");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Makes the app folder under the external storage root, then image, video and audio subfolders
     * inside it, all named from string resources. Folders that already exist are left as they are.
     */
    private void createAppFolders() {
        final File mainAppFolder = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_folder));
        if (!mainAppFolder.exists()) {
            mainAppFolder.mkdirs();
        }

        final File imageFolder = new File(mainAppFolder + File.separator + getResources().getString(R.string.app_image_folder));
        final File videoFolder = new File(mainAppFolder + File.separator + getResources().getString(R.string.app_video_folder));
        final File audioFolder = new File(mainAppFolder + File.separator + getResources().getString(R.string.app_audio_folder));

        if (!imageFolder.exists()) {
            imageFolder.mkdirs();
        }

        if (!videoFolder.exists()) {
            videoFolder.mkdirs();
        }

        if (!audioFolder.exists()) {
            audioFolder.mkdirs();
        }
    }

    /**
     * Google banner for the home screen at smart-banner size. The view is added to bannerContainer
     * right after the request starts, so it sits in the layout before any ad arrives.
     */
    public void loadManagerBanner() {
        com.google.android.gms.ads.doubleclick.PublisherAdView mAdView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));
        mAdView.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
        bannerContainer.addView(mAdView);
    }

    /**
     * Google path for the home-screen native ad. When a unified native ad arrives, the container
     * and template view are shown and the template renders the ad. The failure listener does
     * nothing, so a failed load leaves the screen as it was.
     */
    public void loadTemplateAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adConfig.getAdUnitId(AdConfig.ADMOB_NATIVE_ID));
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                nativeContainer.setVisibility(View.VISIBLE);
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

    /**
     * Same as loadTemplateAd but fills the dialog views, which hold whichever dialog opened most
     * recently when the ad arrives.
     */
    public void loadDialogTemplateAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adConfig.getAdUnitId(AdConfig.ADMOB_NATIVE_ID));
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                dialogNativeContainer.setVisibility(View.VISIBLE);
                dialogTemplateView.setVisibility(View.VISIBLE);
                dialogTemplateView.setNativeAd(unifiedNativeAd);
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

    /**
     * Facebook banner 50 dp high, added to the container before its request starts.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    /**
     * Opens a new dialog on each call. With page 0 it shows the pull-to-refresh winner list and
     * fetches at once; with any other value it shows the rules scroll view. It also loads a native
     * ad into this dialog.
     */
    public void showRulesDialog(int page) {

        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.top_user_and_rules, null);
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setView(dialoglayout);
        alertDialog.setCancelable(true);
        final android.app.AlertDialog dialog = alertDialog.create();
        dialog.show();
        // Sized to wrap its content after show(), on the window the shown dialog owns.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        recyclerView = dialoglayout.findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a single-column list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        rulesScroll = dialoglayout.findViewById(R.id.sroll_rules);

        swipeRefresh = dialoglayout.findViewById(R.id.swipe_refresh_layout);
        ImageView back = dialoglayout.findViewById(R.id.back);
        TextView txtTitle = dialoglayout.findViewById(R.id.txt_title);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Pull-to-refresh runs the whole fetch again, which clears the list and replaces the
        // adapter.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchWinnerList();
            }
        });

        // For example, showRulesDialog(0) hides the rules, titles the dialog "Today Winner" and
        // starts a fetch, while showRulesDialog(1) titles it "How to Earn ?" and makes no network
        // call.
        if (page == 0) {
            rulesScroll.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
            txtTitle.setText("Today Winner");
            fetchWinnerList();
        } else {
            swipeRefresh.setVisibility(View.GONE);
            rulesScroll.setVisibility(View.VISIBLE);
            txtTitle.setText("How to Earn ?");
        }

        // These are reassigned to this dialog's views before the ad load below starts, so the load
        // callback fills this dialog.
        dialogNativeAdLayout = dialoglayout.findViewById(R.id.native_ad_container);
        dialogTemplateView = dialoglayout.findViewById(R.id.my_template);
        dialogNativeContainer = dialoglayout.findViewById(R.id.relative_native);

        if (adConfig.getAdNetwork() == 0) {
            loadDialogTemplateAd();
        } else {
            loadSecondNativeAd();
        }
    }

    /**
     * Ensures the three folders named by StickerConstants exist, in order, and leaves existing
     * ones untouched. It runs both in onCreate and on each template tile click.
     */
    public void createStickerFolders() {

        if (!StickerConstants.storageFolder.exists()) {
            StickerConstants.storageFolder.mkdirs();
        }

        if (!StickerConstants.appFolder.exists()) {
            StickerConstants.appFolder.mkdirs();
        }

        if (!StickerConstants.dummyVideoFolder.exists()) {
            StickerConstants.dummyVideoFolder.mkdirs();
        }

    }

    /**
     * Posts to the winner endpoint and rebuilds the list from the JSON reply. Success and error
     * handlers both end by turning off the refresh spinner that was switched on here.
     */
    public void fetchWinnerList() {
        winners.clear();

        swipeRefresh.setRefreshing(true);

        // The URL is the server_url string resource followed by the endpoint name; the request is
        // a POST with no parameters.
        String url = getString(R.string.server_url) + "get_last_winner_list";
        com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(
                com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(tag, response);
                        String status = null, message = null;
                        try {

                            // Removes the given character sequence wherever it occurs in the reply
                            // before the text is parsed as a JSON object.
                            JSONObject jsonObject = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));

                            // getString throws if any of these three keys is missing, which skips
                            // the whole loop; the adapter below is then still set, with an empty
                            // list.
                            status = jsonObject.getString("status");
                            message = jsonObject.getString("message");
                            videoUrl = jsonObject.getString("VIDEO_URL");

                            Log.e(tag, "status = " + status + "\nmessage = " + message + "\n");

                            //getting the winner list from the response
                            JSONArray json = jsonObject.getJSONArray("data");

                            //looping through all the elements in json array
                            for (int i = 0; i < json.length(); i++) {
                                // Each element is parsed on its own, so one bad entry is skipped
                                // and the rest are kept. For example, with three entries where the
                                // second lacks "mobile", the list holds the first and third.
                                try {
                                    //getting json object from current index
                                    JSONObject winnerJson = json.getJSONObject(i);

                                    //reading the winner fields from the json object
                                    String id = winnerJson.getString("id");
                                    String android_id = winnerJson.getString("android_id");
                                    String mobile = winnerJson.getString("mobile");
                                    String videos = winnerJson.getString("videos");
                                    String mp3_id = winnerJson.getString("mp3_id");
                                    String description = winnerJson.getString("description");

                                    Log.e(tag, "id = " + id + "\nandroid_id = " + android_id + "\nmobile = " + mobile + "\nvideos = " + videos + "\ndescription = " + description + "\nmp3_id = " + mp3_id + "\n");

                                    Winner winner = new Winner();
                                    winner.setId(id);
                                    winner.setAndroidId(android_id);
                                    winner.setMobile(mobile);
                                    winner.setVideos(videos);
                                    winner.setMp3Id(mp3_id);
                                    winner.setDescription(description);

                                    //adding the winner to the list
                                    winners.add(winner);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // The spinner is also switched off after parsing, whatever
                                    // happens here.
                                    swipeRefresh.setRefreshing(false);
                                    Log.e(tag, e.toString());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                            Log.e(tag, e.toString());
                        }

                        // A new adapter is built on every response with the application context,
                        // and it replaces any earlier one.
                        WinnerAdapter adapter = new WinnerAdapter(getApplicationContext(), winners);
                        recyclerView.setAdapter(adapter);

                        swipeRefresh.setRefreshing(false);
                    }

                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

                Log.e(tag, error.toString());

                swipeRefresh.setRefreshing(false);

                // Only a timeout triggers an action: it calls fetchWinnerList again, which clears
                // the list, shows the spinner and sends a new request. Every other error type just
                // ends after the log.
                if (error instanceof com.android.volley.NetworkError) {
                } else if (error instanceof com.android.volley.ServerError) {
                } else if (error instanceof com.android.volley.AuthFailureError) {
                } else if (error instanceof com.android.volley.ParseError) {
                } else if (error instanceof com.android.volley.NoConnectionError) {
                } else if (error instanceof com.android.volley.TimeoutError) {
                    //call again
                    fetchWinnerList();
                }


            }
        });

        //adding request to request queue
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                15000,
                1,
                1f));
        // The retry policy gives a 15000 ms first timeout and one retry. Because Volley adds
        // timeout times multiplier, the retry waits 15000 + 15000 × 1 = 30000 ms, so about 45 s
        // can pass before the error listener runs. Each call builds its own request queue.
        com.android.volley.toolbox.Volley.newRequestQueue(MainActivity2.this).add(request);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The full-screen flag is set before setContentView, so the layout is inflated into a window
     * that is already full screen.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_design2);


        // Must come before the ad loads below, because each of them reads unit ids from adConfig.
        adConfig = new AdConfig(this);

        bannerContainer = findViewById(R.id.banner_container);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeContainer = findViewById(R.id.relative_native);

        // Network 0 loads the Google template ad and banner; any other value loads the Facebook
        // native ad and banner.
        if (adConfig.getAdNetwork() == 0) {
            loadTemplateAd();
            loadManagerBanner();
        } else {
            loadFirstNativeAd();
            loadFacebookBanner();
        }


        // Three separate Animation objects, one per tile, so resetting one tile's listener does
        // not touch the others.
        Animation gifMakerBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation statusMakerBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Animation reminderBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);

        shadow2 = findViewById(R.id.shadow2);
        shadow1 = findViewById(R.id.shadow1);
        shadow3 = findViewById(R.id.shadow3);
        shadow4 = findViewById(R.id.shadow4);
        shadow5 = findViewById(R.id.shadow5);
        shadowTemplate = findViewById(R.id.shadow_tamplate);

        // The template tile resets the editing state, makes sure the sticker folders exist, and
        // clears the selected data, catching a NullPointerException from that call. It saves the
        // current theme, resets it to Shine and empties all selections. Then it shows an
        // interstitial or a rewarded ad whose listener carries on from there.
        shadowTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.isEditing = false;
                createStickerFolders();
                try {
                    MyApplication.getInstance().setSelectedData(null);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                // The current theme is stored before it is overwritten with Shine; swapping these
                // two lines would always store Shine.
                ThemeStore.instance.putTheme(MyApplication.selectedTheme.toString());
                MyApplication.selectedTheme = ThemeType.Shine;

                // app is assigned later in onCreate, but this handler only runs on a click after
                // onCreate returns, so it is set by then.
                app.clearSelections();
                app.itemList.clear();
                MyApplication.selectionList.clear();

                if (adConfig.getAdNetwork() == 0) {
                    InterstitialAdManager.getInstance()
                            .showAd(new SlideshowInterstitialListener(MainActivity2.this));
                } else {
                    RewardedAdManager.getInstance()
                            .showAd(new SlideshowRewardedListener(MainActivity2.this));
                }
            }
        });

        // The creations tile goes through an interstitial ad on network 0 and a rewarded ad
        // otherwise; the listener classes passed in handle what follows the ad.
        shadow4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adConfig.getAdNetwork() == 0) {
                    InterstitialAdManager.getInstance()
                            .showAd(new CreationsInterstitialListener(MainActivity2.this));
                } else {
                    RewardedAdManager.getInstance()
                            .showAd(new CreationsRewardedListener(MainActivity2.this));
                }
            }
        });

        // The all-videos tile follows the same ad choice as the creations tile, with its own
        // listener classes.
        shadow5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adConfig.getAdNetwork() == 0) {
                    InterstitialAdManager.getInstance()
                            .showAd(new AllVideosInterstitialListener(MainActivity2.this));
                } else {
                    RewardedAdManager.getInstance()
                            .showAd(new AllVideosRewardedListener(MainActivity2.this));
                }
            }
        });

        createStickerFolders();

        // Used by the template tile handler to clear selections and the item list.
        app = MyApplication.getInstance();
        TextView adAttrId = findViewById(R.id.adattrid);
        TextView adLoad = findViewById(R.id.adload);
        shadow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on the shared animation after it is started, replacing any
                // earlier one, so a repeated tap leaves one listener to act when the bounce ends.
                v.startAnimation(gifMakerBounce);
                gifMakerBounce.setAnimationListener(new GifMakerAnimationListener(MainActivity2.this));
            }

        });

        shadow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(statusMakerBounce);
                statusMakerBounce.setAnimationListener(new StatusMakerAnimationListener(MainActivity2.this));
            }
        });

        shadow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(reminderBounce);
                reminderBounce.setAnimationListener(new ReminderAnimationListener(MainActivity2.this));
            }
        });

        // Opens the dialog on the winner list (page 0).
        findViewById(R.id.today_winner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRulesDialog(0);
            }
        });

        // Opens the dialog on the rules page (page 1).
        findViewById(R.id.how_to_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRulesDialog(1);
            }
        });
        // Runs last in onCreate, after the sticker folders have been created.
        createAppFolders();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles no menu items itself; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
