/*
 * Shows each AnimationItem's icon and name in a row. The list is held by reference, so a change to
 * it shows only after the adapter is notified. Rows carry no click listener; taps come through
 * RecyclerClickHelper on the same RecyclerView.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import java.util.ArrayList;

/** Lists the slideshow animations; taps are caught by RecyclerClickHelper. */
public class AnimationAdapter extends RecyclerView.Adapter<AnimationAdapter.ViewHolder> {
    private final ArrayList<AnimationItem> items;
    private final Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.anim_icon);
            name = itemView.findViewById(R.id.anim_name);
        }
    }

    public AnimationAdapter(ArrayList<AnimationItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context; the parent still supplies layout params, and attach is
        // false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_slide_animation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).getDrawableRes());
        holder.name.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
