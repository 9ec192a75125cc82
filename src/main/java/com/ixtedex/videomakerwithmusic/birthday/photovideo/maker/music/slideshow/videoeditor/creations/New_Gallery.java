/*
 * Shows, in a two-column grid, the .mp4 and .gif files directly inside AppStorage.outputDir,
 * newest by modification time first. Tapping one opens ShareVideoActivity with that file's
 * absolute path. onCreate only wires up the views. onResume lists the folder and sets a new
 * adapter each time, and shows the empty text when nothing is found.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** My creations: the videos and GIFs the app made, newest first; a tap opens the share screen. */
public class New_Gallery extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gallery);
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emptyText = findViewById(R.id.empty_text);
        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, each cell an item_creation row holding a thumbnail and the file name.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    // Lists again on each return, so a file made meanwhile shows too
    @Override
    protected void onResume() {
        super.onResume();
        List<File> files = listCreations();
        // With no files the adapter is still set, just with zero rows, while the message shows.
        emptyText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new CreationAdapter(files));
    }

    static List<File> listCreations() {
        List<File> files = new ArrayList<>();
        // Every maker puts its result in the output folder (the video status maker a copy of it)
        File[] found = AppStorage.outputDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and that case is
        // treated as an empty folder.
        for (File file : found == null ? new File[0] : found) {
            // The ending is matched case-sensitively, so a file ending in .MP4 is left out.
            if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                files.add(file);
            }
        }
        // Descending lastModified: a file at 2000 comes before one at 1000, and equal times keep
        // their listed order because Collections.sort is stable.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    /**
     * An inner class, so its click handler can start activities from New_Gallery.this.
     */
    class CreationAdapter extends RecyclerView.Adapter<CreationHolder> {
        final List<File> files;

        CreationAdapter(List<File> files) {
            this.files = files;
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public CreationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CreationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation, parent, false));
        }

        @Override
        public void onBindViewHolder(CreationHolder holder, int position) {
            final File file = files.get(position);
            holder.name.setText(file.getName());
            // Glide decodes the file itself into a centre-cropped thumbnail, and the request is
            // tied to this activity's lifecycle.
            Glide.with(New_Gallery.this).load(file).centerCrop().into(holder.thumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A static field on MyApplication, set to 0 just before each start of
                    // ShareVideoActivity from this screen.
                    MyApplication.shareSource = 0;
                    Intent intent = new Intent(New_Gallery.this, ShareVideoActivity.class);
                    // The path goes under the key "videoUrl" even when the file is a GIF.
                    intent.putExtra("videoUrl", file.getAbsolutePath());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Static, unlike the adapter, because it needs no activity and only holds the two looked-up
     * views.
     */
    static class CreationHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        CreationHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.creation_thumb);
            name = view.findViewById(R.id.creation_name);
        }
    }
}
