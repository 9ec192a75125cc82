package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audiotrim;

public class TimeUtils {
    /** The offset, in interleaved samples, of the given second: AudioTrimmer.saveSegment's unit. */
    public static int toSampleOffset(int seconds, int sampleRate, int channels) {
        return seconds * sampleRate * channels;
    }
}
