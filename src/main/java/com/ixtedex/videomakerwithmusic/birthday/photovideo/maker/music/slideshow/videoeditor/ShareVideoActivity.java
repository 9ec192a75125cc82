/*
 * Plays or displays a finished file and offers to share it. The "videoUrl" extra must hold a file
 * path. A path ending in ".gif" is shown with Glide in an ImageView; anything else plays in a
 * VideoView. The title comes from share_titles at the index MyApplication.shareSource, which the
 * caller sets before starting this screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import java.io.File;

/** Shows a finished video or GIF (extra "videoUrl", a file path) and shares it. */
public class ShareVideoActivity extends AppCompatActivity {
    String videoUrl;
    boolean isGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        videoUrl = getIntent().getStringExtra("videoUrl");
        // Only the extension decides the type, and the check is case-sensitive, so "a.GIF" is
        // treated as video.
        isGif = videoUrl.endsWith(".gif");
        TextView title = findViewById(R.id.share_title);
        // shareSource is 0 to 3 (my creations, video status, GIF, slideshow), so share_titles must
        // have at least four entries.
        title.setText(getResources().getStringArray(R.array.share_titles)[MyApplication.shareSource]);

        VideoView videoView = findViewById(R.id.video_view);
        ImageView gifView = findViewById(R.id.gif_view);
        if (isGif) {
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(new File(videoUrl)).into(gifView);
        } else {
            gifView.setVisibility(View.GONE);
            videoView.setVideoPath(videoUrl);
            videoView.start();
        }

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(isGif ? "image/gif" : "video/mp4");
                // The file is exposed through a FileProvider whose authority is the package name
                // plus ".provider". That authority must match the provider declared by the app.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareVideoActivity.this, getPackageName() + ".provider", new File(videoUrl)));
                // Lets the receiving app read the content URI without its own storage permission.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Via"));
            }
        });
    }
}
