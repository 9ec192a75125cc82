/*
 * Shows the photo paths in MyApplication.selectionList as a two-column grid. The Fit and Crop
 * buttons switch every tile between FIT_CENTER and CENTER_CROP. Next wraps each path in a
 * SelectedImage and copies the first bundled ringtone from assets into AppStorage.rootPath/audios.
 * It then starts PreviewActivity with the image list under the "values" extra and the copied
 * file's path under "audio_sample".
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ringtone.RingtoneCatalog;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.SelectedImage;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The chosen photos, shown fitted or cropped (scaleMode: 1 fit, 0 crop, as the editor shows them);
 * Next opens PreviewActivity with the photos and the first bundled ringtone.
 */
public class GridBitmaps_Activity extends AppCompatActivity {
    /**
     * Static, so the last choice survives this activity and is also seen by other screens that
     * read it. Any value other than 1 means crop.
     */
    public static int scaleMode = 0;
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_bitmaps);
        RecyclerView grid = findViewById(R.id.grid_photos);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView photo = holder.itemView.findViewById(R.id.gallery_photo);
                photo.setScaleType(scaleMode == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                // Each tile loads the file path at its own position in the shared selection list,
                // so the grid shows the list's current order.
                Glide.with(GridBitmaps_Activity.this).load(new File(MyApplication.selectionList.get(position))).into(photo);
            }

            @Override
            public int getItemCount() {
                // The count is read live from the shared list. If that list changes, the grid is
                // only correct after a notify call.
                return MyApplication.selectionList.size();
            }
        };
        grid.setAdapter(adapter);
        findViewById(R.id.grid_fit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scaleMode = 1;
                // A full rebind is needed because the scale type is set in onBindViewHolder; tiles
                // already on screen keep the old mode until they are bound again.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.grid_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scaleMode = 0;
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.grid_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<SelectedImage> images = new ArrayList<>();
                for (String path : MyApplication.selectionList) {
                    images.add(new SelectedImage(path));
                }
                // Takes the first entry that RingtoneCatalog.load returns, so the catalog must
                // hold at least one ringtone.
                String ringtone = RingtoneCatalog.load(GridBitmaps_Activity.this).get(0).getFileName();
                File sample = new File(AppStorage.rootPath + "/audios", ringtone);
                try {
                    // If the copy fails, only the stack trace is printed, and the intent below
                    // still carries the target path.
                    FileUtils.copyInputStreamToFile(getAssets().open("ringtones/" + ringtone), sample);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                intent.putParcelableArrayListExtra("values", images);
                intent.putExtra("audio_sample", sample.getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
