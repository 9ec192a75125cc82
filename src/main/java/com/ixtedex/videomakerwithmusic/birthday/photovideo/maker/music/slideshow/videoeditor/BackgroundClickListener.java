package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

/** A tap on a background thumbnail: highlights it and puts that background under the preview. */
class BackgroundClickListener implements View.OnClickListener {
    final PreviewActivity.BackgroundAdapter owner;
    final int position;

    BackgroundClickListener(PreviewActivity.BackgroundAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.selectedPosition = position;
        owner.notifyDataSetChanged();
        owner.activity.backgroundImage.setBackgroundResource(EditorAssets.backgrounds[position]);
    }
}
