/*
 * Shows a single remote video: onCreate gives the layout's VideoView a stock MediaController, sets
 * its path to the shared base url plus the intent's "video" extra, and starts playback.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

/** Plays one of the server's videos: AllVideos.mp3Url + extra "video". */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(AllVideos.mp3Url + getIntent().getStringExtra("video"));
        // VideoView holds playback until the stream is prepared, so calling start straight after
        // setVideoPath works.
        videoView.start();
    }
}
