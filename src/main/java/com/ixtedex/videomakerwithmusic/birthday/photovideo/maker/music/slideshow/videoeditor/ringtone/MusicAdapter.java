/*
 * Binds the icons and names arrays position by position into list rows. The selected row's name is
 * tinted pink (#e91e63) and the others white. A tap stores the new position and rebinds every row
 * so the old highlight clears. It then passes the position to MusicSelectListener.applyRingtone.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ringtone;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.textstyle.EditorMode;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

/** The bundled ringtones of the music tab; a tap applies that ringtone. */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {
    private final MusicSelectListener listener;
    /**
     * Read at the same positions as names, so it needs at least names.length entries or binding
     * throws.
     */
    private final int[] icons;
    private final String[] names;
    /**
     * Starts from the constructor value; a value outside 0 to length-1 leaves no row highlighted.
     */
    int selectedPosition;

    public interface MusicSelectListener {
        void applyRingtone(int position);

        void showThemesTab();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.music_icon);
            name = itemView.findViewById(R.id.music_name);
        }
    }

    public MusicAdapter(MusicSelectListener listener, int[] icons, String[] names, EditorMode mode, int selectedPosition) {
        this.listener = listener;
        this.icons = icons;
        this.names = names;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.icon.setImageResource(icons[position]);
        holder.name.setText(names[position]);
        holder.name.setTextColor(position == selectedPosition ? Color.parseColor("#e91e63") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time; notifyDataSetChanged rebinds all rows, so
                // every listener gets its current position again.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.applyRingtone(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows names, not icons.
        return names.length;
    }
}
