package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.q;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.d0;
import c.a.a.h0.r;
import c.a.a.h0.s;
import c.a.a.h_2;
import c.a.a.v;
import c.a.a.x;
import c.a.a.y;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.f_2;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideos extends q {

    public static String mp3Url = "";
    public RecyclerView recyclerView;
    VideoAdapter adapter;
    List<VideoItem> videoList = new ArrayList<>();
    ImageView backArrow;
    RelativeLayout progressLayout, bannerContainer;
    AdConfig adConfig;

    private void loadVideos() {

        progressLayout.setVisibility(View.VISIBLE);
        x requestQueue = s.a(this);

        v<String> request = new r(1, "http://203.0.113.10/birthday_video_maker/service/get_all_video", new y.b_2<String>() {
            @Override
            public void a(String response) {
                try {
                    Log.i("response", "re-->" + response.toString());

                    // Strip a UTF-8 byte order mark read as single characters
                    JSONObject jsonObject = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                    Log.d("status", jsonObject.getString("status"));

                    mp3Url = jsonObject.getString("mp3_url");

                    if (jsonObject.getString("status").equals("1")) {
                        try {
                            JSONArray itemArray = jsonObject.getJSONArray("data");
                            Log.d("arraylength", String.valueOf(itemArray.length()));

                            for (int j = 0; j < itemArray.length(); j++) {

                                JSONObject menuobj = itemArray.getJSONObject(j);

                                VideoItem item = new VideoItem();

                                item.setId(menuobj.getString("id"));
                                item.setMobile(menuobj.getString("mobile"));
                                item.setVideos(menuobj.getString("videos"));
                                item.setMp3Id(menuobj.getString("mp3_id"));
                                videoList.add(item);
                                Log.e("size", String.valueOf(videoList.size()));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (videoList.size() == 0)
                            Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();

                        if (recyclerView.getAdapter() == null) {
                            adapter = new VideoAdapter(AllVideos.this, videoList, "latest");
                            recyclerView.setAdapter(adapter);
                        } else {
                            ((VideoAdapter) recyclerView.getAdapter()).updateList(videoList);
                        }
                    }
                    progressLayout.setVisibility(View.GONE);


                } catch (JSONException e) {
                    Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new y.a_2() {
            @Override
            public void a(d0 error) {
                Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> A() {
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", "YOUR_API_UID");
                return params;
            }
        };
        request.X(false);
        request.V(new h_2(20000, 1, 1f));
        requestQueue.a(request);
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
        if (adConfig.getAdType() == 0) {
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
        loadVideos();
    }

    public void showAdMobBanner() {
        com.google.android.gms.ads.w.e_2 mAdView = new com.google.android.gms.ads.w.e_2(this);
        mAdView.setAdSizes(f_2.g);
        mAdView.setAdUnitId(adConfig.resolveId(AdConfig.admobBannerId));
        com.google.android.gms.ads.w.d_2 adRequest = new com.google.android.gms.ads.w.d_2.a_2().a();
        mAdView.a(adRequest);
        bannerContainer.addView(mAdView);
    }

    public void showFacebookBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adConfig.resolveId(AdConfig.facebookBannerId), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }
}
