/*
 * Slideshow themes as an enum whose only constant is Shine.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

/** The slideshow themes. */
public enum ThemeType {
    Shine
}
