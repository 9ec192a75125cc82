package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.View;

class GifItemClickListener implements View.OnClickListener {
    final Birthday_Gif_Animation_Selection.GifAdapter owner;
    final GifItem item;
    final int position;

    GifItemClickListener(Birthday_Gif_Animation_Selection.GifAdapter owner, GifItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // An effect already unzipped on the device goes on at once; any other is downloaded first.
        if (owner.activity.names.contains(item.getName())) {
            owner.activity.openPhotoPicker(item, position);
        } else {
            owner.activity.downloadEffect(item, position);
        }
    }
}
