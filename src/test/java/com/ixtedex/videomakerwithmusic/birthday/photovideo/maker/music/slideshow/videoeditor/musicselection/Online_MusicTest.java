/*
 * Starts a local TestServer once for the class and checks that Online_Music lists the songs it
 * serves. Tapping a song must download it to temp.mp3 under AppStorage.rootPath and finish the
 * activity with RESULT_OK. Waiting.until keeps the main looper running while the network work
 * completes, since replies are handled there.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Waiting;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.TestServer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Online_MusicTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before all tests in the class and stopped after them.
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }


    @Test
    public void listsTheServerSongsAndDownloadsTheOneTappedToTempMp3() throws Exception {
        // The download target directory must exist before temp.mp3 can be written into it.
        new File(AppStorage.rootPath).mkdirs();
        Online_Music activity = Robolectric.buildActivity(Online_Music.class).setup().get();
        ListView list = activity.findViewById(R.id.music_list);
        // The adapter is only set once the song list has arrived, so the test polls for it.
        Waiting.until(() -> list.getAdapter() != null);
        // The count must match the number of files in the fixture music folder, so adding a
        // fixture file changes this expectation.
        assertEquals(new File("stubs/server/data/music").list().length, list.getAdapter().getCount());
        // a file name with a space downloads too
        assertEquals("tone 880", list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        // Finishing the activity marks the end of the download, after which the file is compared.
        Waiting.until(activity::isFinishing);
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        // A byte-for-byte comparison shows the whole file arrived unchanged.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/music/tone 880.mp3").toPath()),
                Files.readAllBytes(new File(AppStorage.rootPath, "temp.mp3").toPath()));
    }
}
