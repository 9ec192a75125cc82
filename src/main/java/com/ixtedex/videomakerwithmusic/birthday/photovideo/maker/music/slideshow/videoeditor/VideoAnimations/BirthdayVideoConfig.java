/*
 * Holds mutable static sizes; videoSize is the pixel width and height that captured frames are
 * scaled to.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

public abstract class BirthdayVideoConfig {
    public static int videoSize = 720;
    public static int thumbnailSize = 150;
}
