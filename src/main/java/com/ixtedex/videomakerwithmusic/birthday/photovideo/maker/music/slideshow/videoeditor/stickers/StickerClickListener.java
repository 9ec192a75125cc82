/*
 * Click handler for one sticker cell: it keeps the adapter and the bound position, and on click
 * casts the adapter's context to OnStickerClickListener and passes that position on.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.view.View;

class StickerClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final int position;

    StickerClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        ((StickerAdapter.OnStickerClickListener)adapter.context).onStickerClick(position);
    }
}
