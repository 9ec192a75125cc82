package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ringtone;

/** A bundled ringtone: its file under assets/ringtones. */
public class RingtoneItem {
    private final String fileName;

    public RingtoneItem(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
