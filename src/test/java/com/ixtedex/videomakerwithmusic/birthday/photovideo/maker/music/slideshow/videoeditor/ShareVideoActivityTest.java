/*
 * Opens the share screen on an empty file for each of the two share sources and checks its title,
 * which of the video and GIF views is shown, and the send intent its Share button builds. A hook
 * run before each test empties FileProvider's static root cache, so Uris resolve against that
 * test's new storage.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest {

    // FileProvider keeps the storage roots of the first test it served; each test has new ones
    @Before
    public void forgetProviderRoots() throws Exception {
        // sCache is a private static map inside FileProvider; once cleared, the next Uri lookup
        // rebuilds roots from the current test's storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the share screen on a new file, as the makers do, and presses Share. */
    static Intent openAndShare(String name, int source, String title, int shownId, int hiddenId) throws Exception {
        // An empty file is enough here: the screen is checked for layout, the VideoView path and
        // the share intent, not for playback.
        File file = new File(Environment.getExternalStorageDirectory(), "BirthdayVideos/videos/" + name);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        // shareSource is static on MyApplication and picks the screen's mode: per the two tests, 1
        // gives Video Status with the video view, 2 gives Birthday GIF with the GIF view.
        MyApplication.shareSource = source;
        ShareVideoActivity activity = Robolectric.buildActivity(ShareVideoActivity.class,
                new Intent().putExtra("videoUrl", file.getPath())).setup().get();

        assertEquals(title, ((TextView) activity.findViewById(R.id.share_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(shownId).getVisibility());
        assertEquals(View.GONE, activity.findViewById(hiddenId).getVisibility());
        if (shownId == R.id.video_view) {
            assertEquals(file.getPath(), shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoPath());
        }
        activity.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND whose stream is a content Uri from the
        // app's FileProvider authority; callers check its MIME type.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lyricalbirthdayvideo.birthdayvideostatusmaker.provider", uri.getAuthority());
        return send;
    }

    @Test
    public void playsAndSharesTheVideo() throws Exception {
        assertEquals("video/mp4", openAndShare("status.mp4", 1, "Video Status", R.id.video_view, R.id.gif_view).getType());
    }

    @Test
    public void showsAndSharesTheGif() throws Exception {
        assertEquals("image/gif", openAndShare("wish.gif", 2, "Birthday GIF", R.id.gif_view, R.id.video_view).getType());
    }
}
