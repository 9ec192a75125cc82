/*
 * Shows each sample string in its own font: the sample at position p uses assets fonts/f(p+1).ttf,
 * so position 0 uses f1.ttf and the assets must hold a font for every sample. The selected sample
 * is pink (#e91e63) and the rest are white. A tap on the text stores the position and rebinds all
 * rows to move the highlight. It then calls TextStyleListener.applyFont with that position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.textstyle;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

/** The font list of the text tab: each sample is drawn in font f<position + 1>.ttf. */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ViewHolder> {
    private final TextStyleListener listener;
    private final String[] samples;
    int selectedPosition;

    public interface TextStyleListener {
        void applyFont(int index);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sample;

        ViewHolder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.style_text);
        }
    }

    public StyleAdapter(TextStyleListener listener, String[] samples, EditorMode mode, int selectedPosition) {
        this.listener = listener;
        this.samples = samples;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_style, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.sample.setText(samples[position]);
        // A font missing from assets makes createFromAsset throw while the row binds.
        holder.sample.setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/f" + (position + 1) + ".ttf"));
        holder.sample.setTextColor(position == selectedPosition ? Color.parseColor("#e91e63") : Color.WHITE);
        // The listener sits on the text view, not the row, so only a tap on the text selects it.
        holder.sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                listener.applyFont(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return samples.length;
    }
}
