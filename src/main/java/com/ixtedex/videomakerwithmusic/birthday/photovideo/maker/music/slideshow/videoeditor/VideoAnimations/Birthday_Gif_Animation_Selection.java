/*
 * Lists downloadable GIF effects from the server in a two-column grid, with a banner and a native
 * ad chosen by ad network. onCreate resolves and creates downloadDir, scans it, then fetchGifList
 * refills the static gifList. populateGrid then attaches a fresh GifAdapter that reads gifList
 * directly. Pulling to refresh repeats the scan and the fetch. downloadEffect checks that the zip
 * name stays inside downloadDir, downloads the zip there and hands the resulting file to an
 * interstitial or rewarded ad listener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ProgressDialogHelper;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Birthday_Gif_Animation_Selection extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Static and shared: onCreate replaces it with a new list, fetchGifList clears and refills it,
     * and GifAdapter takes its count and items from it at bind time.
     */
    public static ArrayList<GifItem> gifList;
    public ProgressDialogHelper progressDialog;
    public List<Object> items = new ArrayList<>();
    public ArrayList<String> names;
    public DisplayMetrics metrics;
    /**
     * Last folder of downloadDir; it is also passed to the photo picker as stype.
     */
    public String category = "Effects";
    RecyclerView recyclerView;
    ImageView backButton;
    String downloadDir;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;
    AdConfig adConfig;
    RelativeLayout bannerContainer;
    // Native Ad
    RelativeLayout nativeAdHolder;
    TemplateView templateView;
    NativeAdLayout nativeAdContainer;
    private ArrayList<String> paths;
    private File[] files;
    private final String tag = MainActivity2.class.getSimpleName();

    /**
     * The holder and container become visible only in onAdLoaded, so a failed load, which is only
     * logged, leaves them as the layout set them.
     */
    private void loadNativeAd() {

        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_NATIVE_ID));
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
                nativeAdHolder.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                Log.d(tag, "Native ad is loaded and ready to be displayed!");
                View adView = NativeAdView.render(Birthday_Gif_Animation_Selection.this, nativeAd);
                // applyDimension multiplies 250 dp by the screen density: 500 px at density 2.0,
                // 750 px at 3.0.
                int nativeAdHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                        getResources().getDisplayMetrics());
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nativeAdHeight));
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

        // Request an ad
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    /**
     * downloadDir must already be set when this runs, which onCreate does just before calling it.
     */
    private void ensureDirectories() {
        if (!StickerConstants.storageFolder.exists()) {
            StickerConstants.storageFolder.mkdirs();
        }

        File downloadFolder = new File(downloadDir);

        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs();
        }
    }

    public void showAdMobBanner() {
        com.google.android.gms.ads.doubleclick.PublisherAdView mAdView = new com.google.android.gms.ads.doubleclick.PublisherAdView(Birthday_Gif_Animation_Selection.this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));
        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }

    /**
     * The holder and templateView become visible only when an ad arrives; the empty failure
     * callback below leaves them unchanged.
     */
    public void loadAdMobNative() {

        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adConfig.getAdUnitId(AdConfig.ADMOB_NATIVE_ID));

        // OnLoadedListener implementation.
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {

                // Show the ad.
                nativeAdHolder.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(unifiedNativeAd);
            }
        });

        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures are ignored.
            }
        });
        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build());
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    public void showFacebookBanner() {

        AdView adView = new AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);

        adView.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.anim_selection);

        adConfig = new AdConfig(Birthday_Gif_Animation_Selection.this);
        bannerContainer = findViewById(R.id.banner_container);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // Native Ad
        templateView = findViewById(R.id.my_template);
        nativeAdHolder = findViewById(R.id.relative_native);

        // Network 0 loads the AdMob native ad and banner, any other value the Facebook pair; the
        // native paths need nativeAdHolder and their containers, which are found above.
        if (adConfig.getAdNetwork() == 0) {
            loadAdMobNative();
            showAdMobBanner();
        } else {
            loadNativeAd();
            showFacebookBanner();
        }

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        // A refresh rescans downloadDir and refetches the list; fetchGifList turns the spinner on
        // itself and off once the response is handled.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scanDownloadedFiles();
                fetchGifList();
            }
        });
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        gifList = new ArrayList<>();

        metrics = getResources().getDisplayMetrics();
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progressbar);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // With category "Effects" this is <files dir>/BirthdayVideos/.Downloads/Effects; it must
        // be set before ensureDirectories, the scan and any download use it.
        downloadDir = getFilesDir().getAbsolutePath() + File.separator + "BirthdayVideos" + File.separator + ".Downloads" + File.separator + category;
        ensureDirectories();
        scanDownloadedFiles();
        fetchGifList();
    }

    /**
     * Resolves downloadDir and downloadDir/fileName to canonical paths, which collapses ".." and
     * symbolic links. The name is accepted only if the result starts with the base plus a
     * separator. For example, "cake.zip" passes, while "../cake.zip" lands in the parent and
     * fails. The trailing separator also stops a sibling such as Effects2 from matching Effects.
     * An IOException counts as outside.
     */
    private boolean isInsideDownloadDir(String fileName) {
        try {
            String base = new File(downloadDir).getCanonicalPath() + File.separator;
            return new File(downloadDir, fileName).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadEffect(GifItem item, int position) {
        // A rejected name gets the same not-found toast as a missing effect, and no dialog or
        // download starts.
        if (!isInsideDownloadDir(item.getName() + ".zip")) {
            Toast.makeText(Birthday_Gif_Animation_Selection.this, "Effect Can not Found !!", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = new ProgressDialogHelper(Birthday_Gif_Animation_Selection.this);
        progressDialog.show();
        progressDialog.setMessage("Preparing Effect...");
        // Writes <name>.zip into downloadDir, the same name just checked. The anonymous
        // EffectDownloadListener carries the item and position on to the ad listeners.
        FileDownloadTask fileDownloadTask = new FileDownloadTask(downloadDir, item.getName() + ".zip", Birthday_Gif_Animation_Selection.this, new EffectDownloadListener(item, position) {
            @Override
            public void onDownloaded(File file) {
                // A null file dismisses the dialog and shows the busy message; no ad listener is
                // created.
                if (file == null) {
                    progressDialog.dismiss();
                    Toast.makeText(Birthday_Gif_Animation_Selection.this, "Server Busy,Try after sometime !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (adConfig.getAdNetwork() == 0) {
                    // Here this is the EffectDownloadListener, not the activity, so the ad
                    // listener gets the activity, item and position through it along with the
                    // file; network 0 uses the interstitial manager, any other value the rewarded
                    // one.
                    InterstitialAdManager.getInstance().showAd(new PreviewAfterInterstitialListener(this, file));
                } else {
                    RewardedAdManager.getInstance().showAd(new PreviewAfterRewardedListener(this, file));
                }
            }
        });
        fileDownloadTask.execute(item.getZipUrl());
    }

    /** Carries the effect being downloaded to the ad listeners that then open the photo picker. */
    abstract class EffectDownloadListener implements FileDownloadTask.DownloadListener {
        /**
         * Outer instance exposed as a field so classes holding only this listener can reach the
         * activity as well as the item and grid position.
         */
        final Birthday_Gif_Animation_Selection activity = Birthday_Gif_Animation_Selection.this;
        final GifItem item;
        final int position;

        EffectDownloadListener(GifItem item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    /** Opens the photo picker for the effect unzipped into downloadDir/<name>. */
    void openPhotoPicker(GifItem item, int position) {
        Intent intent = new Intent(this, Birthday_Photo_Picker_Activity.class);
        // Only the effect name goes in path, not a file path; pos is the grid position, and
        // effectType is the item's type, which fetchGifList sets to "gif".
        intent.putExtra("path", item.getName());
        intent.putExtra("stype", category);
        intent.putExtra("effectType", item.getType());
        intent.putExtra("pos", position);
        startActivity(intent);
    }

    public void fetchGifList() {
        swipeRefresh.setRefreshing(true);
        // POST with no body parameters, sent through a newly created Volley queue; Volley delivers
        // the callbacks on the main thread, so views are touched directly.
        Request<String> request = new StringRequest(Request.Method.POST, getString(R.string.server_url) + "get_gif_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("TEMPLATE", response);

                // Cleared before parsing, so an outer parse failure leaves the list empty, while a
                // bad element is only skipped.
                gifList.clear();
                try {
                    // Strip a UTF-8 byte order mark read as single characters
                    JSONObject jsonObject = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // status, message and gif_url are all required; a missing one jumps to the
                    // outer catch. status is only logged, and items are read whatever its value.
                    String gifUrl = jsonObject.getString("gif_url");
                    Log.e("TEMPLATE", "status = " + status + "\nmessage = " + message + "\ntemplate_url = " + gifUrl + "\n");

                    JSONArray itemArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < itemArray.length(); i++) {
                        // Each element has its own try, so an element missing name, gif,
                        // thumb_image or zip is skipped with a toast while the loop moves on.
                        try {
                            JSONObject image = itemArray.getJSONObject(i);

                            String name = image.getString("name");
                            String imageName = image.getString("gif");
                            String thumbName = image.getString("thumb_image");
                            String zipName = image.getString("zip");

                            GifItem item = new GifItem();
                            item.setName(name);
                            // Each URL is the gif_url prefix joined directly to a file name: a
                            // prefix of "base/" and a zip of "cake.zip" give "base/cake.zip".
                            item.setGifUrl(gifUrl + imageName);
                            item.setThumbUrl(gifUrl + thumbName);
                            item.setZipUrl(gifUrl + zipName);
                            item.setType("gif");
                            gifList.add(item);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                            Toast.makeText(Birthday_Gif_Animation_Selection.this, "JSONException ,Try after sometime !!", Toast.LENGTH_SHORT).show();
                            Log.e("TEMPLATE", e.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(Birthday_Gif_Animation_Selection.this, "JSONException ,Try after sometime !!", Toast.LENGTH_SHORT).show();
                    Log.e("TEMPLATE", e.toString());
                }

                // Runs after either parse outcome, so the grid always gets a new adapter matching
                // gifList, even an empty one.
                populateGrid();
                swipeRefresh.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Birthday_Gif_Animation_Selection.this, "Server Busy,Try after sometime !!", Toast.LENGTH_SHORT).show();
                Log.e("TEMPLATE", error.toString());
                // A network or server error closes the activity, even when it comes from a
                // pull-to-refresh.
                finish();
            }
        });
        // 50-second initial timeout and one retry; with a multiplier of 1.0 Volley doubles the
        // timeout for the retry, to 100 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * names and paths start empty on each call, so they stay empty when the folder is missing or
     * not a directory, and files then keeps its previous value.
     */
    public void scanDownloadedFiles() {
        names = new ArrayList<>();
        paths = new ArrayList<>();
        File folder = new File(downloadDir);
        if (folder.isDirectory()) {
            files = folder.listFiles();
            for (File file : files) {
                names.add(file.getName());
                paths.add(file.getAbsolutePath());
            }
        }
    }

    public void populateGrid() {
        items.clear();
        // A new GifAdapter replaces any previous one on each call instead of notifying the old
        // one.
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setAdapter(new GifAdapter());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifViewHolder> {
        final Birthday_Gif_Animation_Selection activity = Birthday_Gif_Animation_Selection.this;
        private LayoutInflater inflater = LayoutInflater.from(Birthday_Gif_Animation_Selection.this);

        // Number of items
        @Override
        public int getItemCount() {
            return gifList.size();
        }

        // Binds the thumbnail and its click handler
        @Override
        public void onBindViewHolder(GifViewHolder gifViewHolder, @SuppressLint("RecyclerView") int position) {
            GifItem gifItem = gifList.get(position);
            // The thumbnail loads with the application context and shows placeholder2 until it
            // arrives; the click listener gets this adapter, the item and its position.
            com.bumptech.glide.Glide.with(getApplicationContext()).load(gifItem.getThumbUrl()).placeholder(R.drawable.placeholder2).into(gifViewHolder.imageView);
            gifViewHolder.imageView.setOnClickListener(new GifItemClickListener(this, gifItem, position));
        }

        // Creates a grid cell view holder
        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new GifViewHolder(inflater.inflate(R.layout.down_item, null));
        }

        class GifViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;


            GifViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                // Each cell is square at half the screen width, using metrics set in onCreate; a
                // 1080 px wide screen gives 540 x 540, and integer division drops an odd pixel.
                imageView.getLayoutParams().width = metrics.widthPixels / 2;
                imageView.getLayoutParams().height = metrics.widthPixels / 2;
            }
        }

    }
}
