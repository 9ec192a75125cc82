package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow;

/** The slideshow editor's audio state: the track, its trim bounds in seconds, and playback. */
public class SlideshowState {
    public static boolean playing;
    public static boolean hasAudio;
    public static boolean resumePending;
    public static int startSec;
    public static int endSec;
    public static long audioDurationSec;
    public static String audioPath;
}
