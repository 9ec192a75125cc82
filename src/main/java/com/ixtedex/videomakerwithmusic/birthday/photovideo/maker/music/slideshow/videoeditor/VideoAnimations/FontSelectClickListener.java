/*
 * Handles a tap on one font in the font list. It records that font as the adapter's selection,
 * refreshes the list, and applies the font to every text sticker on the sticker layout whose
 * border is visible. Children that are not text stickers, and text stickers without a visible
 * border, are left unchanged.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;

class FontSelectClickListener implements View.OnClickListener {
    final Birthday_Photo_Gif_Activity.FontAdapter owner;
    final int fontIndex;

    FontSelectClickListener(Birthday_Photo_Gif_Activity.FontAdapter owner, int fontIndex) {
        this.owner = owner;
        this.fontIndex = fontIndex;
    }

    @Override
    public void onClick(View view) {
        Birthday_Photo_Gif_Activity.FontAdapter adapter = this.owner;
        // fontIndex is also used below as an index into fontFiles, so it must be within that
        // array's bounds.
        adapter.selectedPosition = fontIndex;
        // Rebinds every row so that rows drawn with the old selectedPosition are refreshed.
        adapter.notifyDataSetChanged();
        int stickerCount = owner.activity.stickerLayout.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View childView = owner.activity.stickerLayout.getChildAt(i);
            if (childView instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) childView;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTextFont(owner.activity.fontFiles[fontIndex]);
                    // Forces a redraw of the sticker so the new font shows at once.
                    childView.invalidate();
                }
            }
        }
    }
}
