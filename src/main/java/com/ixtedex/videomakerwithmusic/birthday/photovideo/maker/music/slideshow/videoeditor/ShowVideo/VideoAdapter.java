package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.w.b0;
import com.bumptech.glide.q;
import com.bumptech.glide.z.g_2;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.g_2<RecyclerView.d0> {

    public String imageUrl;
    AdConfig prefs;
    List<VideoItem> videos = new ArrayList<>();
    Context context;

    public VideoAdapter(Context context, List<VideoItem> videos, String category) {
        this.context = context;
        this.videos = videos;

    }

    // Number of items
    @Override
    public int c() {
        return this.videos.size();
    }

    // View type: 1 for ad slots, 0 for videos
    @Override
    public int e(int i) {
        return this.videos.get(i).getId().equals("ad") ? 1 : 0;
    }

    // Binds the video thumbnail and its click handler
    @Override
    public void k(final RecyclerView.d0 viewHolder, int i) {


        if (e(i) != 1) {

            VideoItem item = this.videos.get(i);
            Log.e("id", item.getId());
            imageUrl = AllVideos.mp3Url + item.getVideos();
            Log.e("Images", imageUrl);

            g_2 options = new g_2().j(1000000L);
            q<Bitmap> req = com.bumptech.glide.c_2.v(context).j();
            req.B0(imageUrl);
            ((q) ((q) req
                    .a(options)
                    .c())
                    .f(b0.a))
                    .v0(((VideoViewHolder) viewHolder).imageView);

            ((VideoViewHolder) viewHolder).cardView.setOnClickListener(new ItemClickListener(this, i));

        }

    }

    // Creates a video view holder
    @Override
    public RecyclerView.d0 m(ViewGroup parent, int viewType) {
        prefs = new AdConfig(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videos, parent, false);
        return new VideoViewHolder(view);
    }

    public void updateList(List<VideoItem> list) {
        videos.addAll(list);
        g();
    }

    class VideoViewHolder extends RecyclerView.d0 {
        public ImageView imageView;
        public CardView cardView;

        public VideoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            cardView = view.findViewById(R.id.cardview);
        }
    }
}
