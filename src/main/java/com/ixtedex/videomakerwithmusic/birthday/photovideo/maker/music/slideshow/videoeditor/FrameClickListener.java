package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

/** A tap on a frame thumbnail: highlights it and lays that frame over the preview (0 = no frame). */
class FrameClickListener implements View.OnClickListener {
    final PreviewActivity.FrameAdapter owner;
    final int position;

    FrameClickListener(PreviewActivity.FrameAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.selectedPosition = position;
        owner.notifyDataSetChanged();
        owner.activity.frameImage.setImageResource(position == 0 ? 0 : EditorAssets.frames[position]);
    }
}
