/*
 * Lists every stored birthday. onCreate shows a banner ad from the network AdConfig selects, reads
 * all rows of BirthdayDatabase into birthdayMap and hands the map to BirthdayListAdapter. With no
 * rows it shows emptyText instead and sets no adapter. The static editMode flag tells
 * AddBirthDetailActivity whether to edit or add, and that activity resets it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class Birthday_list_Activity extends Activity {
    ListView listView;

    /**
     * Static, so it can be reached from other classes without this instance.
     */
    static MyTextView emptyText;

    BirthdayDatabase dbHelper;

    /**
     * Next map key; rows get keys 0, 1, 2 and so on in cursor order, so three rows give keys 0 to
     * 2.
     */
    int rowIndex = 0;

    ImageView backButton;
    /**
     * Each value holds one row's first seven columns as strings, in column order.
     */
    HashMap<Integer, ArrayList<String>> birthdayMap = new HashMap<>();
    /**
     * When true, AddBirthDetailActivity loads a record from extras and updates it; that activity
     * sets the flag back to false after saving or after a confirmed back.
     */
    public static boolean editMode;

    RelativeLayout bannerContainer;
    AdConfig adHelper;

    boolean neverShowRate = false;
    int showRateCount;


    /**
     * Adds a smart-size AdMob banner to bannerContainer; the request is sent before the view is
     * attached.
     */
    public void loadAdmobBanner() {
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(adHelper.getAdUnitId(AdConfig.ADMOB_BANNER_ID));
        adView.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    /**
     * Adds a 50 dp Facebook banner to bannerContainer and then starts loading it.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adHelper.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID),
                AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Reads the "apprater" preferences and finishes; when "shownever" is set it also clears
     * AddBirthDetailActivity.skipExitPrompt.
     */
    @Override
    public void onBackPressed() {


        SharedPreferences preferences = getSharedPreferences("apprater", MODE_PRIVATE);
        showRateCount = preferences.getInt("show_rate", 0);
        neverShowRate = preferences.getBoolean("shownever", false);
        if (neverShowRate) {
            AddBirthDetailActivity.skipExitPrompt = false;
            finish();
        } else {
            finish();
        }

    }


    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_birthday_list_);

        adHelper = new AdConfig(this);



        bannerContainer = findViewById(R.id.banner_container);

        // Network 0 selects AdMob and any other value selects Facebook.
        if (adHelper.getAdNetwork() == 0) {
            loadAdmobBanner();
        } else {
            loadFacebookBanner();
        }


        emptyText = findViewById(R.id.txtempty);
        listView = findViewById(R.id.bdata_list);
        backButton = findViewById(R.id.list_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dbHelper = new BirthdayDatabase(this);

        Cursor cursor = dbHelper.getAllBirthdays();
        // An empty table leaves the list with no adapter and shows the empty message.
        if (cursor.getCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            while (cursor.moveToNext()) {

                ArrayList<String> tempList = new ArrayList<>();
                tempList.add(cursor.getString(0));
                tempList.add(cursor.getString(1));
                tempList.add(cursor.getString(2));
                tempList.add(cursor.getString(3));
                tempList.add(cursor.getString(4));
                tempList.add(cursor.getString(5));
                tempList.add(cursor.getString(6));

                birthdayMap.put(rowIndex, tempList);
                rowIndex++;
            }
            BirthdayListAdapter adapter = new BirthdayListAdapter(this, birthdayMap);
            listView.setAdapter(adapter);
        }
        // The cursor is closed once every row is copied into the map, so the adapter works only
        // from those copies.
        cursor.close();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
