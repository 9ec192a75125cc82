/*
 * Turns a list of Winner objects into rows inflated from winner_row. Each bind sets the
 * description and mobile texts. It also has Glide load the winner's video from
 * MainActivity2.videoUrl followed by the item's video path, and decode one frame as a
 * centre-cropped bitmap into the thumbnail. The adapter keeps the list it was given and reads the
 * current count and items from it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import java.util.List;

/** The rows of the "Today Winner" dialog: a frame of the winning video, its description and the winner's mobile. */
public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.WinnerViewHolder> {
    Context context;
    List<Winner> winners;

    public WinnerAdapter(Context context, List<Winner> winners) {
        this.context = context;
        this.winners = winners;
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    @Override
    public WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new WinnerViewHolder(LayoutInflater.from(context).inflate(R.layout.winner_row, parent, false));
    }

    @Override
    public void onBindViewHolder(WinnerViewHolder holder, int position) {
        Winner winner = winners.get(position);
        holder.description.setText(winner.getDescription());
        holder.mobile.setText(winner.getMobile());
        // frame takes microseconds, so 1000000L takes the thumbnail one second into the video;
        // asBitmap makes Glide decode that still frame.
        Glide.with(context).asBitmap().load(MainActivity2.videoUrl + winner.getVideos())
                .apply(new RequestOptions().frame(1000000L).centerCrop())
                .into(holder.thumbnail);
    }

    /**
     * Looks up the three views once per inflated row, so later binds of a recycled row reuse them.
     */
    class WinnerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView description, mobile;

        WinnerViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.winner_thumbnail);
            description = view.findViewById(R.id.winner_description);
            mobile = view.findViewById(R.id.winner_mobile);
        }
    }
}
