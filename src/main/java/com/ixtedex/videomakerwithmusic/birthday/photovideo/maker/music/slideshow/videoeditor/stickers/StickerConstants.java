/*
 * Holds app-wide static values, set once when the class loads: folder paths under the external
 * storage directory, drawable ids for birthday images, index labels, and paired music icon and
 * name arrays. The class is abstract and has only static members, so it is not instantiated
 * directly.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.os.Environment;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import java.io.File;

public abstract class StickerConstants {
    public static File appFolder;
    public static File dummyVideoFolder;
    public static File storageFolder;
    public static final int[] birthdayImages;
    public static String[] indexLabels;
    public static final int[] musicIcons;
    public static final String[] musicNames;

    static {
        // appFolder and storageFolder resolve to the same directory, and dummyVideoFolder is its
        // DummyVideo subfolder; these are only File paths, and no folder is created here.
        appFolder = new File(Environment.getExternalStorageDirectory() + File.separator +"BirthdayVideos"+File.separator+"Birthday Video Status");
        dummyVideoFolder = new File(Environment.getExternalStorageDirectory() + File.separator +"BirthdayVideos"+File.separator+"Birthday Video Status"+File.separator+"DummyVideo");
        birthdayImages = new int[]{R.drawable.bday1, R.drawable.bday2, R.drawable.bday3, R.drawable.bday4, R.drawable.bday5, R.drawable.bday6, R.drawable.bday7, R.drawable.bday8, R.drawable.bday9 , R.drawable.flower1, R.drawable.flower11, R.drawable.flower12, R.drawable.flower13, R.drawable.bday21, R.drawable.bday22, R.drawable.bday23, R.drawable.bday24, R.drawable.bday25, R.drawable.bday26, R.drawable.bday27, R.drawable.bday28, R.drawable.bday29, R.drawable.bday17, R.drawable.bday18, R.drawable.bday19 , R.drawable.bday10 ,R.drawable.bday30 ,R.drawable.bday20 ,R.drawable.bday11, R.drawable.bday12, R.drawable.bday13, R.drawable.bday14, R.drawable.bday15, R.drawable.bday16};
        // Twelve labels, "0" through "11"; unlike the other arrays this field is not final and can
        // be reassigned.
        indexLabels = new String[]{"0","1","2","3","4","5","6","7","8","9","10","11"};
        // musicIcons and musicNames have the same length and share an index: entry 5 pairs ic6
        // with "Rocking", and the first five names all use ic4.
        musicIcons = new int[]{R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic6, R.drawable.ic7,  R.drawable.ic9,  R.drawable.ic5,  R.drawable.ic8};
        musicNames = new String[]{"Birthday 1", "Birthday 2", "Birthday 3", "Birthday 4", "Birthday 5", "Rocking", "Happy", "Inspire", "Love", "Peaceful"};

        storageFolder = new File(Environment.getExternalStorageDirectory()+ File.separator +"BirthdayVideos"+File.separator+"Birthday Video Status");
    }
}
