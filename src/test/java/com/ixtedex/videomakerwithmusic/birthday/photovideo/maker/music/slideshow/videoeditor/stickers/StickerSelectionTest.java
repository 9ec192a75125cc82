/*
 * Robolectric tests of Sticker_Selection. Against TestServer, the grid lists the stickers, a tap
 * downloads one into AppStorage.stickerFolder and returns its path as the result, and cancelling
 * deletes the part file. With the port held by a socket that closes every connection, the screen
 * shows its error dialog instead. App folders are made before each test and TestServer is stopped
 * after each.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Waiting;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.TestServer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppInitializer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class StickerSelectionTest {
    @Before
    public void setUp() {
        // the editors that start this screen have made the app's folders
        AppInitializer.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }


    /**
     * Returns only once the grid has laid out a child, since the list arrives after the activity
     * is set up.
     */
    static RecyclerView stickerGrid(Activity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.stickers_recycle);
        Waiting.until(() -> grid.getChildCount() > 0);
        return grid;
    }

    @Test
    public void listsTheServersStickersAndReturnsTheDownloadedPath() throws Exception {
        TestServer.start();
        Sticker_Selection activity = Robolectric.buildActivity(Sticker_Selection.class).setup().get();
        RecyclerView grid = stickerGrid(activity);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Position 1 gives Sticker_1.png, just as position 0 gives Sticker_0.png below.
        grid.getChildAt(1).findViewById(R.id.iv_recycle).performClick();
        Waiting.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("sticker_path");
        assertEquals(new File(AppStorage.stickerFolder, "Sticker_1.png").getPath(), path);
        // A non-empty file shows that bytes were written, not just that the file was created.
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void cancelDeletesThePartialFile() throws Exception {
        TestServer.start();
        Sticker_Selection activity = Robolectric.buildActivity(Sticker_Selection.class).setup().get();
        RecyclerView grid = stickerGrid(activity);
        // Set only after the grid has loaded, so just the later AsyncTasks are swallowed: the
        // click's download never runs and its progress dialog stays up.
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the download stays under way
        grid.getChildAt(0).findViewById(R.id.iv_recycle).performClick();
        File partial = new File(AppStorage.stickerFolder, "Sticker_0.png");
        // The test makes the part file itself, since the swallowed download writes nothing; true
        // means the file was not there before.
        assertTrue(partial.createNewFile());

        Dialog progress = ShadowDialog.getLatestDialog();
        // btn_yes on the progress dialog cancels: the file goes, the dialog closes, and the screen
        // stays open for another pick.
        progress.findViewById(R.id.btn_yes).performClick();
        assertFalse(partial.exists());
        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverDownShowsTheErrorDialogWithRetryAndNotNow() throws Exception {
        // hold the server's port and close every connection unanswered
        ServerSocket port = new ServerSocket();
        // Must be set before bind; it lets the port be taken again while a socket from an earlier
        // test's server still lingers on it.
        port.setReuseAddress(true);
        // Up to 301 tries a second apart, about five minutes in all, while the port is in use; the
        // BindException of the last try is rethrown.
        for (int i = 0; !port.isBound(); i++) {
            try {
                port.bind(new java.net.InetSocketAddress("127.0.0.1", 8089));
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(1000);
            }
        }
        // Accepts and closes each connection at once, so the app's request gets no answer;
        // port.close() makes accept throw, which ends the loop.
        Thread closer = new Thread(() -> {
            try {
                while (true) {
                    Socket s = port.accept();
                    s.close();
                }
            } catch (Exception ignored) {
            }
        });
        closer.start();
        try {
            Sticker_Selection activity = Robolectric.buildActivity(Sticker_Selection.class).setup().get();
            Waiting.until(() -> ShadowDialog.getLatestDialog() != null);
            Dialog first = ShadowDialog.getLatestDialog();
            assertEquals("No Intenet Connection !", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());

            // Retry dismisses this dialog and tries again; the port still answers nothing, so a
            // new dialog must appear.
            first.findViewById(R.id.btn_retry).performClick();
            assertFalse(first.isShowing());
            Waiting.until(() -> ShadowDialog.getLatestDialog() != first);
            Dialog second = ShadowDialog.getLatestDialog();
            assertNotSame(first, second);

            // Not now gives up and finishes the screen.
            second.findViewById(R.id.btn_notnow).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            port.close();
        }
    }
}
