/*
 * Tests the New_Gallery activity against files in AppStorage.outputDir. It checks that creations
 * are listed newest first by modification time, that a file of another type is skipped, and that
 * the empty text shows when nothing is found. It also checks that tapping an entry opens
 * ShareVideoActivity with that file's path. A @Before step empties the folder, so files from other
 * tests don't change the counts.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class New_GalleryTest {
    @Before
    public void emptyFolder() {
        // mkdirs runs first so that listFiles has a directory to read and does not return null on
        // a first run.
        AppStorage.outputDir.mkdirs();
        for (File file : AppStorage.outputDir.listFiles()) {
            file.delete();
        }
    }

    /**
     * Creates an empty file and sets its modification time in epoch milliseconds. The callers
     * space these a million apart, so the order is unambiguous.
     */
    static File make(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listsCreationsNewestFirstAndOpensTheShareScreen() throws IOException {
        make(AppStorage.outputDir, "MyVideo_1.mp4", 1000000L);
        File newest = make(AppStorage.outputDir, "video3.gif", 3000000L);
        make(AppStorage.outputDir, "video_2.mp4", 2000000L);
        // temp.png has the latest time of all but must not be listed, as the count of 3 below
        // shows.
        make(AppStorage.outputDir, "temp.png", 4000000L);
        New_Gallery activity = Robolectric.buildActivity(New_Gallery.class).setup().get();
        // Lets any posted loading and layout finish before the list's children are read.
        shadowOf(activity.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
        // The expected order follows modification time (3000000, 2000000, 1000000), not the names.
        String[] names = {"video3.gif", "video_2.mp4", "MyVideo_1.mp4"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.creation_name)).getText().toString());
        }
        // Child 0 is the newest entry, so its click must carry that file's path.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), started.getStringExtra("videoUrl"));
    }

    @Test
    public void anEmptyGallerySaysSo() {
        New_Gallery activity = Robolectric.buildActivity(New_Gallery.class).setup().get();
        // The folder was emptied by @Before, so this checks the state with no creations.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
    }
}
