/*
 * Collects one template, a photo and stickers, then freezes them for rendering. The template list
 * highlights the chosen label index, gallery and sticker picks come back through onActivityResult,
 * and text comes from a dialog. goOn copies the template's mask asset to a file, hides every
 * sticker border, draws the photo view and the sticker layer into the shared static bitmaps, then
 * starts Activity_Progress with the mask path and label.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.DimensionUtils;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConstants;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.Sticker_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppInitializer;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The video status editor: one of the templates (each a green-screen mask video in
 * assets/masks/<label>.mp4), the user's photo, and stickers and text on the sticker layer. "Create"
 * hands them to Activity_Progress.
 */
public class Birthday_Image_Edit_Activity extends AppCompatActivity {
    // Read by Activity_Progress: the photo as framed here, the sticker layer drawn to a bitmap, and
    // the layer itself, whose child count tells whether the sticker pass runs.
    public static Bitmap firstImage;
    public static Bitmap secondImage;
    public static ViewGroup stickerLayer;

    /**
     * Request code for the gallery pick; the sticker screen is started with the literal code 420,
     * which onActivityResult matches.
     */
    static final int PICK_PHOTO = 1;
    ImageView photoView;
    LinearLayout templateList;
    /**
     * Stays null until a picked image decodes, and goOn refuses to continue while it is null.
     */
    Bitmap photo;
    /**
     * Index into StickerConstants.indexLabels and into the template list's children.
     */
    int template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit_activity);
        AppInitializer.initialize(this);
        photoView = findViewById(R.id.edit_photo);
        // Assigned on every create, so the static field points at the newest instance's layer.
        stickerLayer = findViewById(R.id.sticker_layer);
        templateList = findViewById(R.id.template_list);
        for (int i = 0; i < StickerConstants.indexLabels.length; i++) {
            TextView item = new TextView(this);
            item.setText("Template " + (i + 1));
            item.setPadding(24, 16, 24, 16);
            final int index = i;
            item.setOnClickListener(v -> selectTemplate(index));
            templateList.addView(item);
        }
        // Runs after the list is filled, so the first template starts selected and highlighted.
        selectTemplate(0);
        findViewById(R.id.pick_photo).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
        findViewById(R.id.add_sticker).setOnClickListener(v -> startActivityForResult(new Intent(this, Sticker_Selection.class), 420));
        findViewById(R.id.add_text).setOnClickListener(v -> showAddTextDialog());
        findViewById(R.id.go_on).setOnClickListener(v -> goOn());
    }

    void selectTemplate(int index) {
        template = index;
        for (int i = 0; i < templateList.getChildCount(); i++) {
            // Only the chosen item gets the accent background and all others are reset, so exactly
            // one highlight remains.
            templateList.getChildAt(i).setBackgroundColor(i == index ? getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_PHOTO) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data it cannot decode, which leaves photo null so
                // goOn asks again.
                photo = BitmapFactory.decodeStream(in);
                photoView.setImageBitmap(photo);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 420) {
            // The sticker screen returns a file path, which is decoded here and placed as a new
            // sticker.
            addSticker(BitmapFactory.decodeFile(data.getStringExtra("sticker_path")));
        }
    }

    // A 120 dp square in the middle of the layer.
    void addSticker(Bitmap bitmap) {
        // dpToPx gives pixels; if it returns 360 on a 1080 px wide layer, posX is (1080 - 360) / 2
        // = 360.
        int size = DimensionUtils.dpToPx(this, 120);
        StickerInfo info = new StickerInfo();
        info.setPosX((stickerLayer.getWidth() - size) / 2);
        info.setPosY((stickerLayer.getHeight() - size) / 2);
        info.setWidth(size);
        info.setHeight(size);
        info.setBitmap(bitmap);
        ImageStickerView stickerView = new ImageStickerView(this);
        stickerView.setComponentInfo(info);
        stickerLayer.addView(stickerView);
    }

    void showAddTextDialog() {
        EditText input = new EditText(this);
        // The input is trimmed before addText, and Cancel with a null listener just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setView(input)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Add", (dialog, which) -> addText(input.getText().toString().trim()))
                .show();
    }

    // A 200x100 dp box in the middle of the layer, white, in the first font.
    void addText(String text) {
        // Text that is blank after trimming adds nothing and only shows the toast.
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter text here.", Toast.LENGTH_SHORT).show();
            return;
        }
        TextStickerInfo info = new TextStickerInfo();
        // Centring works by moving half the box's width and height left and up from the layer's
        // middle.
        info.setPosX(stickerLayer.getWidth() / 2 - DimensionUtils.dpToPx(this, 100));
        info.setPosY(stickerLayer.getHeight() / 2 - DimensionUtils.dpToPx(this, 50));
        info.setWidth(DimensionUtils.dpToPx(this, 200));
        info.setHeight(DimensionUtils.dpToPx(this, 100));
        info.setText(text);
        info.setFontName("f1.ttf");
        info.setTextColor(Color.WHITE);
        info.setTextAlpha(100);
        TextStickerView stickerView = new TextStickerView(this);
        stickerView.setTextInfo(info, false);
        stickerLayer.addView(stickerView);
    }

    void goOn() {
        if (photo == null) {
            Toast.makeText(this, "Please select a photo first.", Toast.LENGTH_SHORT).show();
            return;
        }
        String label = StickerConstants.indexLabels[template];
        // The mask is copied out of assets to a real file on every run so Activity_Progress gets a
        // path; copyInputStreamToFile overwrites an earlier copy.
        File mask = new File(StickerConstants.dummyVideoFolder, "mask_" + label + ".mp4");
        try (InputStream in = getAssets().open("masks/" + label + ".mp4")) {
            FileUtils.copyInputStreamToFile(in, mask);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy logs and returns without opening the progress screen.
            return;
        }
        // Borders are hidden before the layer is drawn so selection frames do not end up in
        // secondImage, and they stay hidden afterwards.
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            View child = stickerLayer.getChildAt(i);
            if (child instanceof ImageStickerView) {
                ((ImageStickerView) child).setBorderVisibility(false);
            } else if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }
        }
        firstImage = drawToBitmap(photoView);
        secondImage = drawToBitmap(stickerLayer);
        Intent intent = new Intent(this, Activity_Progress.class);
        intent.putExtra("mask_video_path", mask.getAbsolutePath());
        intent.putExtra("colorcode", label);
        // This activity is not finished, so Back from the progress screen returns here.
        startActivity(intent);
    }

    static Bitmap drawToBitmap(View view) {
        // The bitmap matches the view's current size, so the view must already be laid out;
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view and its children as they look now, background included.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
