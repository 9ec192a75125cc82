/*
 * Runs the video list screen against a local test server. One test expects two videos to be listed
 * and a tap to open the player on the server's URL for that file; the other expects a server that
 * is down to hide the spinner and show a toast. Waiting.until polls while the network answer
 * arrives.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Waiting;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AllVideosTest {

    /** Runs the main looper until the condition holds, up to 10 s. */

    @Test
    public void listsTheServersVideosAndPlaysTheOneTapped() throws Exception {
        // Stopped in finally, so the server is shut down even when an assertion fails.
        TestServer.start();
        try {
            AllVideos activity = Robolectric.buildActivity(AllVideos.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // The list fills once the server's answer arrives; two children means both videos are
            // bound.
            Waiting.until(() -> list.getAdapter() != null && list.getChildCount() == 2);
            assertEquals(View.GONE, activity.findViewById(R.id.layout_progressbar).getVisibility());

            // Tapping the second card passes its file name and, as mp3_id, the name without .mp4;
            // the player joins the name onto the server's videos path.
            list.getChildAt(1).findViewById(R.id.cardview).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("wish2.mp4", started.getStringExtra("video"));
            assertEquals("wish2", started.getStringExtra("mp3_id"));
            VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, started).setup().get();
            assertEquals("http://127.0.0.1:8089/birthday_video_maker/files/videos/wish2.mp4",
                    shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        } finally {
            TestServer.stop();
        }
    }

    @Test
    public void aServerErrorHidesTheSpinner() throws Exception {
        // try-with-resources closes the socket when the test ends, pass or fail.
        try (ServerSocket down = TestServer.down()) {
            AllVideos activity = Robolectric.buildActivity(AllVideos.class).setup().get();
            View spinner = activity.findViewById(R.id.layout_progressbar);
            Waiting.until(() -> spinner.getVisibility() == View.GONE);
            assertEquals("Video Can not Found !!", ShadowToast.getTextOfLatestToast());
        }
    }
}
