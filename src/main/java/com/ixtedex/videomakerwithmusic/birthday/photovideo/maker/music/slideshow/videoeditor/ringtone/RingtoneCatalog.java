/*
 * Builds one RingtoneItem per StickerConstants.musicNames entry, in the same order, with file name
 * plus ".mp3", so "x" becomes "x.mp3"; an empty names array gives an empty list.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ringtone;

import android.content.Context;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConstants;

import java.util.ArrayList;
import java.util.List;

/** The bundled ringtones, in the order of StickerConstants.musicNames: assets/ringtones/<name>.mp3. */
public class RingtoneCatalog {
    public static List<RingtoneItem> load(Context context) {
        List<RingtoneItem> items = new ArrayList<>();
        for (String name : StickerConstants.musicNames) {
            items.add(new RingtoneItem(name + ".mp3"));
        }
        return items;
    }
}
