/*
 * Binds VideoItem entries to grid cells that show one frame of each video as a thumbnail and start
 * ItemClickListener on tap. Thumbnail URLs join AllVideos.mp3Url with the item's videos value, so
 * AllVideos must set mp3Url before any binding. onCreateViewHolder also sets adConfig, which the
 * click listener reads to choose the ad type.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten on every bind, so it holds only the URL of the most recently bound item.
     */
    public String imageUrl;
    AdConfig adConfig;
    List<VideoItem> videos = new ArrayList<>();
    Context context;

    public VideoAdapter(Context context, List<VideoItem> videos, String category) {
        this.context = context;
        // Keeps the caller's list object itself, so updateList adds into that same list.
        this.videos = videos;

    }

    // Number of items
    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    // View type: 1 for ad slots, 0 for videos
    @Override
    public int getItemViewType(int position) {
        // Rows whose id is "ad" report type 1; onCreateViewHolder ignores the type, so they get
        // the same layout, but bind leaves them without an image or a click listener.
        return this.videos.get(position).getId().equals("ad") ? 1 : 0;
    }

    // Binds the video thumbnail and its click handler
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {


        if (getItemViewType(position) != 1) {

            VideoItem item = this.videos.get(position);
            Log.e("id", item.getId());
            // For example, an mp3Url of "base/" and a videos value of "v1.mp4" give "base/v1.mp4";
            // no separator is added.
            imageUrl = AllVideos.mp3Url + item.getVideos();
            Log.e("Images", imageUrl);

            // Glide reads the frame time in microseconds, so 1000000L takes the frame one second
            // into the video.
            RequestOptions options = new RequestOptions().frame(1000000L);
            RequestBuilder<Bitmap> req = Glide.with(context).asBitmap();
            req.load(imageUrl);
            req
                    .apply(options)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((VideoViewHolder) viewHolder).imageView);

            ((VideoViewHolder) viewHolder).cardView.setOnClickListener(new ItemClickListener(this, position));

        }

    }

    // Creates a video view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set here, before any bind attaches a click listener, because ItemClickListener reads
        // adapter.adConfig on tap.
        adConfig = new AdConfig(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videos, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Appends to the current list and redraws all rows with notifyDataSetChanged.
     */
    public void updateList(List<VideoItem> list) {
        videos.addAll(list);
        notifyDataSetChanged();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView cardView;

        public VideoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            cardView = view.findViewById(R.id.cardview);
        }
    }
}
