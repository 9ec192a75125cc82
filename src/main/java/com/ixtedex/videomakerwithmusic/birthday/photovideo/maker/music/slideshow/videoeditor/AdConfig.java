package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings: which network serves the ads (0 = AdMob with interstitials, else Facebook
 * with rewarded ads) and the ad unit id for each key, kept in the app's preferences. Defaults are
 * the networks' published test units.
 */
public class AdConfig {
    public static final String ADMOB_BANNER_ID = "admob_banner_id";
    public static final String ADMOB_NATIVE_ID = "admob_native_id";
    public static final String FACEBOOK_BANNER_ID = "facebook_banner_id";
    public static final String FACEBOOK_NATIVE_ID = "facebook_native_id";
    private static final String AD_NETWORK = "ad_network";
    private static final String ONLINE_MUSIC = "online_music";

    private final SharedPreferences prefs;

    public AdConfig(Context context) {
        prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public int getAdNetwork() {
        return prefs.getInt(AD_NETWORK, 0);
    }

    public String getAdUnitId(String key) {
        switch (key) {
            case ADMOB_BANNER_ID:
                return prefs.getString(key, "ca-app-pub-3940256099942544/6300978111");
            case ADMOB_NATIVE_ID:
                return prefs.getString(key, "ca-app-pub-3940256099942544/2247696110");
            default:
                return prefs.getString(key, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID");
        }
    }

    /** Remembers whether the editor's music comes from the server (true) or the phone. */
    public void setMusicSource(boolean online) {
        prefs.edit().putBoolean(ONLINE_MUSIC, online).apply();
    }
}
