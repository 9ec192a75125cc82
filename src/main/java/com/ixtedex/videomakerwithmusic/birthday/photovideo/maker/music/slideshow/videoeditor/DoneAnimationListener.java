/*
 * Runs the export only after the Done button's bounce animation has finished. It first clears the
 * selection borders on the stickers, then starts the export on the same PreviewActivity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.animation.Animation;

/** After the Done button's bounce: deselects the stickers and starts the export. */
class DoneAnimationListener implements Animation.AnimationListener {
    final PreviewActivity activity;

    DoneAnimationListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared before startExport, so the export begins with no sticker shown as selected.
        activity.clearStickerBorders();
        activity.startExport();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
