/*
 * Shows the server's list of videos as a two-column grid of thumbnails under a banner ad. onCreate
 * picks the banner by ad network, binds the views and then calls loadVideos, which posts to the
 * get_all_video endpoint. A successful response stores mp3_url in the static mp3Url and turns each
 * data element into a VideoItem in videoList. It then attaches a VideoAdapter, or passes the list
 * to the existing one. The adapter builds each thumbnail URL from mp3Url and the item's videos
 * value.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideos extends AppCompatActivity {

    /**
     * Base URL from the latest response, read by VideoAdapter when binding thumbnails; the
     * response handler assigns it before creating the adapter, so the first bind already sees it.
     */
    public static String mp3Url = "";
    public RecyclerView recyclerView;
    VideoAdapter adapter;
    List<VideoItem> videoList = new ArrayList<>();
    ImageView backArrow;
    RelativeLayout progressLayout, bannerContainer;
    AdConfig adConfig;

    /**
     * Volley delivers both callbacks on the main thread, so they update views and show toasts
     * directly; the progress layout shown here is hidden again on success, on a parse failure and
     * on a network error alike.
     */
    private void loadVideos() {

        progressLayout.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        Request<String> request = new StringRequest(Request.Method.POST, getString(R.string.server_url) + "get_all_video", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("response", "re-->" + response);

                    // Strip a UTF-8 byte order mark read as single characters
                    JSONObject jsonObject = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    Log.d("status", jsonObject.getString("status"));

                    // Read before the status check, so any response carrying mp3_url updates
                    // mp3Url; a response without it goes to the outer catch and shows the
                    // not-found toast.
                    mp3Url = jsonObject.getString("mp3_url");

                    // Status is compared as the string "1"; any other value skips parsing and the
                    // adapter entirely and hides the progress layout without a toast.
                    if (jsonObject.getString("status").equals("1")) {
                        try {
                            JSONArray itemArray = jsonObject.getJSONArray("data");
                            Log.d("arraylength", String.valueOf(itemArray.length()));

                            // Every element needs id, mobile, videos and mp3_id; the first one
                            // missing a key ends the loop, and the items added before it are kept.
                            for (int j = 0; j < itemArray.length(); j++) {

                                JSONObject videoJson = itemArray.getJSONObject(j);

                                VideoItem item = new VideoItem();

                                item.setId(videoJson.getString("id"));
                                item.setMobile(videoJson.getString("mobile"));
                                item.setVideos(videoJson.getString("videos"));
                                item.setMp3Id(videoJson.getString("mp3_id"));
                                videoList.add(item);
                                Log.e("size", String.valueOf(videoList.size()));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Checked after parsing, so an empty data array and a failure on the first
                        // element both show the toast, yet the adapter is still set up below.
                        if (videoList.size() == 0)
                            Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();

                        // The first successful response creates the adapter; later ones go through
                        // updateList, which appends rather than replaces.
                        if (recyclerView.getAdapter() == null) {
                            adapter = new VideoAdapter(AllVideos.this, videoList, "latest");
                            recyclerView.setAdapter(adapter);
                        } else {
                            ((VideoAdapter) recyclerView.getAdapter()).updateList(videoList);
                        }
                    }
                    progressLayout.setVisibility(View.GONE);


                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body; uid is the only field.
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_API_UID");
                return params;
            }
        };
        // Not cached, so each call goes to the network.
        request.setShouldCache(false);
        // 20-second initial timeout and one retry; with a multiplier of 1 Volley doubles the
        // timeout for the retry, to 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        requestQueue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_videos);

        // Banner Ad
        adConfig = new AdConfig(AllVideos.this);
        bannerContainer = findViewById(R.id.banner_container);
        // Network 0 gets the AdMob banner, any other value the Facebook one.
        if (adConfig.getAdNetwork() == 0) {
            showAdMobBanner();
        } else {
            showFacebookBanner();
        }


        progressLayout = findViewById(R.id.layout_progressbar);
        backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Called last because it shows progressLayout at once and its callbacks use recyclerView,
        // both of which are found above.
        loadVideos();
    }

    public void showAdMobBanner() {
        PublisherAdView mAdView = new PublisherAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }

    public void showFacebookBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }
}
