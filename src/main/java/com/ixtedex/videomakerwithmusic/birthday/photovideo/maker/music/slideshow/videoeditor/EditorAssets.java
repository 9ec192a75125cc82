/*
 * Holds the drawable tables that the slideshow editor's pickers index by adapter position.
 * BackgroundClickListener passes its position straight into backgrounds. FrameClickListener treats
 * position 0 as "no frame" and uses frames for the other positions. Each adapter position must
 * therefore stay within the matching array's length.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

/** The slideshow editor's backgrounds (0 is "Color", plain white) and frames (0 is "No Frame"). */
public class EditorAssets {
    /**
     * Twenty-six entries, indices 0 to 25. An adapter listing more items than this would index
     * past the end.
     */
    public static final int[] backgrounds = {
            R.drawable.slide_bg0, R.drawable.slide_bg1, R.drawable.slide_bg2, R.drawable.slide_bg3,
            R.drawable.slide_bg4, R.drawable.slide_bg5, R.drawable.slide_bg6, R.drawable.slide_bg7,
            R.drawable.slide_bg8, R.drawable.slide_bg9, R.drawable.slide_bg10,
            R.drawable.slide_bg11, R.drawable.slide_bg12, R.drawable.slide_bg13,
            R.drawable.slide_bg14, R.drawable.slide_bg15, R.drawable.slide_bg16,
            R.drawable.slide_bg17, R.drawable.slide_bg18, R.drawable.slide_bg19,
            R.drawable.slide_bg20, R.drawable.slide_bg21, R.drawable.slide_bg22,
            R.drawable.slide_bg23, R.drawable.slide_bg24, R.drawable.slide_bg25
    };
    /**
     * Thirty-five entries, indices 0 to 34. Entry 0 is never shown, because FrameClickListener
     * sets image resource 0 for that position and so clears the frame.
     */
    public static final int[] frames = {
            R.drawable.slide_frame0, R.drawable.slide_frame1, R.drawable.slide_frame2,
            R.drawable.slide_frame3, R.drawable.slide_frame4, R.drawable.slide_frame5,
            R.drawable.slide_frame6, R.drawable.slide_frame7, R.drawable.slide_frame8,
            R.drawable.slide_frame9, R.drawable.slide_frame10, R.drawable.slide_frame11,
            R.drawable.slide_frame12, R.drawable.slide_frame13, R.drawable.slide_frame14,
            R.drawable.slide_frame15, R.drawable.slide_frame16, R.drawable.slide_frame17,
            R.drawable.slide_frame18, R.drawable.slide_frame19, R.drawable.slide_frame20,
            R.drawable.slide_frame21, R.drawable.slide_frame22, R.drawable.slide_frame23,
            R.drawable.slide_frame24, R.drawable.slide_frame25, R.drawable.slide_frame26,
            R.drawable.slide_frame27, R.drawable.slide_frame28, R.drawable.slide_frame29,
            R.drawable.slide_frame30, R.drawable.slide_frame31, R.drawable.slide_frame32,
            R.drawable.slide_frame33, R.drawable.slide_frame34
    };
}
