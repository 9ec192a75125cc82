/*
 * Binds a list of sticker items to square image cells in a RecyclerView. Each cell loads its
 * item's image URL with Glide and, when tapped, reports the item's position to the context, which
 * must implement OnStickerClickListener. The cell size comes from the screen width that the
 * constructor reads.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.StickerItem;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public Context context;
    ArrayList<StickerItem> stickerItems;

    private LayoutInflater inflater;
    DisplayMetrics displayMetrics;

    @Override
    public int getItemCount() {
        return stickerItems.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(inflater.inflate(R.layout.bg_recycle1,  null));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        StickerItem stickerItem = stickerItems.get(position);

        // The placeholder drawable shows until Glide has loaded the remote image into the
        // thumbnail.
        RequestBuilder request = Glide.with(this.context).load(stickerItem.getImageUrl()).placeholder(R.drawable.placeholder2);

        request.into(holder.thumbnail);
        // The listener keeps the position from bind time, and a rebound holder gets a new listener
        // that replaces the old one.
        holder.thumbnail.setOnClickListener(new StickerClickListener(this, position));


    }

    public StickerAdapter(Context context, ArrayList<StickerItem> stickerItems) {
        this.stickerItems = stickerItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Read once here so every view holder can size its thumbnail from the screen width.
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Inner rather than static so it can read the adapter's displayMetrics.
     */
    class StickerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        StickerViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_recycle);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);


            // Width and height both use half the screen width, giving square cells for the
            // two-column grid; on a 1080-pixel-wide screen each thumbnail is 540 by 540.
            this.thumbnail.getLayoutParams().width = displayMetrics.widthPixels/2;
            this.thumbnail.getLayoutParams().height = displayMetrics.widthPixels/2;

        }
    }
    /**
     * The adapter's context must implement this callback, because StickerClickListener casts the
     * context to it.
     */
    public interface OnStickerClickListener {
        void onStickerClick(int position);
    }
}
