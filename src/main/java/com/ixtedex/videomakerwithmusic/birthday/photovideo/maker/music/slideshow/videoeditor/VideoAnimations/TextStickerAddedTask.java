package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.View;

/** Runs just after a text sticker is added: it is the selected one, so its font and colour panel comes up. */
class TextStickerAddedTask implements Runnable {
    final Birthday_Photo_Gif_Activity activity;

    TextStickerAddedTask(Birthday_Photo_Gif_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.textOptionsLayout.getVisibility() == View.GONE) {
            activity.textOptionsLayout.setVisibility(View.VISIBLE);
            activity.fabMenu.startAnimation(activity.fadeOutAnimation);
            activity.fabMenu.setVisibility(View.GONE);
        }
    }
}
