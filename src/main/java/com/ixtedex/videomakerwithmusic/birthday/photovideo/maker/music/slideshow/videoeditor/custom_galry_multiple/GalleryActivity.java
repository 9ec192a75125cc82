/*
 * Shows every image the device's media store lists, newest first, in a three-column grid, and lets
 * the user pick several in the order they tap them. The picks live in MyApplication.selectionList,
 * which outlives this screen. After each change, selectedCount and the counter view mirror that
 * list's size. Each row's badge shows the photo's 1-based place in the list. The next button opens
 * GridBitmaps_Activity only once at least one photo is picked.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.GridBitmaps_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The slideshow maker's first screen: the device's photos, several chosen in order
 * (MyApplication.selectionList), then GridBitmaps_Activity.
 */
public class GalleryActivity extends AppCompatActivity {
    /** The number of photos chosen. */
    public static int selectedCount = 0;
    /**
     * File paths in the query's order, so an adapter position is an index into this list.
     */
    final ArrayList<String> photos = new ArrayList<>();
    TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_multiple);
        // Reads only the DATA column, the file path, sorted by DATE_ADDED descending; a null
        // cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Recomputed from the shared list, so picks kept from an earlier visit are counted again
        // when the screen is re-created.
        selectedCount = MyApplication.selectionList.size();
        countText = findViewById(R.id.gallery_count);
        countText.setText(String.valueOf(selectedCount));
        RecyclerView grid = findViewById(R.id.gallery_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new PhotoAdapter());
        findViewById(R.id.gallery_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the mirrored count, which equals the selection list's size after onCreate
                // and after every tap.
                if (selectedCount == 0) {
                    Toast.makeText(GalleryActivity.this, "Please select at least one photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(GalleryActivity.this, GridBitmaps_Activity.class));
            }
        });
    }

    /**
     * Binds the outer photos list and writes the shared selection; its item count is the photo
     * count, fixed once onCreate ends.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
        class PhotoHolder extends RecyclerView.ViewHolder {
            ImageView photo;
            TextView check;

            PhotoHolder(View itemView) {
                super(itemView);
                photo = itemView.findViewById(R.id.gallery_photo);
                check = itemView.findViewById(R.id.gallery_check);
            }
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            final String path = photos.get(position);
            Glide.with(GalleryActivity.this).load(new File(path)).into(holder.photo);
            // indexOf gives the pick order: -1 hides the badge, index 0 shows "1" and index 2
            // shows "3".
            int order = MyApplication.selectionList.indexOf(path);
            holder.check.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            holder.check.setText(String.valueOf(order + 1));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // remove returns false when the path was not picked, so one tap toggles: an
                    // unpicked path is appended at the end and a picked one is dropped.
                    if (!MyApplication.selectionList.remove(path)) {
                        MyApplication.selectionList.add(path);
                    }
                    selectedCount = MyApplication.selectionList.size();
                    countText.setText(String.valueOf(selectedCount));
                    // Every row is rebound because dropping one pick shifts the later ones: with
                    // [a, b, c], tapping a leaves [b, c], so b's badge becomes 1 and c's becomes
                    // 2.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
