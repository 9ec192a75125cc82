package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.textstyle;

/** Which of the editor's lists an adapter serves. */
public enum EditorMode {
    STICKERS,
    TEXTS
}
