package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.isseiaoki.simplecropview.CropImageView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.Circle_CropActivity;

/**
 * The reminder's crop screen, cropping the photo at the path of extra "imageuri" to a square (the
 * GIF is square). Done hands the result back through the inherited static croppedBitmap, with
 * RESULT_OK.
 */
public class Birthday_Gif_Crop_Activity extends Circle_CropActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CropImageView cropView = findViewById(R.id.cropImageView);
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
        cropView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageuri")));
    }
}
