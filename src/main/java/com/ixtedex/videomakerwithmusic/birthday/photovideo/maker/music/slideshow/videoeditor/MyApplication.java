package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.Application;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;

import java.util.ArrayList;

/**
 * The application: app-wide state of the slideshow editor (chosen photos and theme) and where a
 * finished file came from (shareSource), read by ShareVideoActivity.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static boolean isEditing = false;
    public static ThemeType selectedTheme = ThemeType.Shine;
    public static final ArrayList<String> selectionList = new ArrayList<>();
    /** Which maker produced the file handed to ShareVideoActivity: 1 video status, 2 GIF, 3 slideshow, 0 my creations. */
    public static int shareSource = 0;
    /** Set to 1 when a music screen is opened from the editor. */
    public static int clickCount = 0;

    public final ArrayList<String> itemList = new ArrayList<>();
    private ArrayList<String> selectedData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** Resets the per-session counters of the editor. */
    public static void init() {
        clickCount = 0;
    }

    public void setSelectedData(ArrayList<String> data) {
        selectedData = data;
    }

    public void clearSelections() {
        if (selectedData != null) {
            selectedData.clear();
        }
    }
}
