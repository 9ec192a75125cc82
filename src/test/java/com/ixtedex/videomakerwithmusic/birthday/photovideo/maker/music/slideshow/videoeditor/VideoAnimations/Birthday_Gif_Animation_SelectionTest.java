/*
 * Robolectric tests for the effects list screen, run against the local TestServer, which is
 * started once for the class. openList builds the activity and waits until the grid shows both
 * effects the server lists. tap then clicks an item's image by adapter position. The tests read
 * the activity's static gifList and its progressDialog directly, so they depend on the screen
 * loading into that shared static list. The cases cover listing and pull-to-refresh, downloading
 * and unzipping a new effect before the photo picker starts, skipping the download when the
 * effect's folder is already there, and a failed download ending in a toast with no next screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Waiting;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.TestServer;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class Birthday_Gif_Animation_SelectionTest {
    /**
     * TestServer.start does nothing when a server is already running, so starting once per class
     * keeps the port bound across all four tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Stopping releases the port so a later test class, or another run waiting in
     * TestServer.onPort, can bind it.
     */
    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    /**
     * The folder where downloaded effects are expected under the app's files dir; the tests look
     * here for unzipped folders and leftover zips.
     */
    private static File effectsDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "BirthdayVideos/.Downloads/Effects");
    }

    /**
     * setup() takes the activity through create, start and resume, and the list then loads
     * asynchronously, so the wait for exactly two children ties this helper to the two effects the
     * server returns.
     */
    private static Birthday_Gif_Animation_Selection openList() throws InterruptedException {
        Birthday_Gif_Animation_Selection activity = Robolectric.buildActivity(Birthday_Gif_Animation_Selection.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        Waiting.until(() -> grid.getChildCount() == 2);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so tap
     * only works after openList has waited for the grid.
     */
    private static void tap(Birthday_Gif_Animation_Selection activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
    }

    @Test
    public void listsTheServersEffectsInTheGridAndRefreshesIt() throws Exception {
        Birthday_Gif_Animation_Selection activity = openList();
        assertEquals(2, Birthday_Gif_Animation_Selection.gifList.size());
        GifItem item = Birthday_Gif_Animation_Selection.gifList.get(0);
        assertEquals("balloons", item.getName());
        assertEquals("http://127.0.0.1:8089/birthday_video_maker/files/gifs/balloons.png", item.getThumbUrl());
        assertEquals("http://127.0.0.1:8089/birthday_video_maker/files/gifs/balloons.zip", item.getZipUrl());

        // pulling down loads the list again, in place of the old one
        Birthday_Gif_Animation_Selection.gifList.remove(0);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout has no public way to fire its refresh listener, so the private
        // mListener field is read by reflection and onRefresh is called as a pull-down would call
        // it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Waiting.until(() -> !swipe.isRefreshing());
        // One item was removed before the refresh, so a replaced list gives 2, while an appended
        // one would give 1 + 2 = 3.
        assertEquals(2, Birthday_Gif_Animation_Selection.gifList.size());
    }

    @Test
    public void aNewEffectIsDownloadedAndUnzippedThenThePickerOpens() throws Exception {
        Birthday_Gif_Animation_Selection activity = openList();
        // Position 0 is balloons, which has no folder on the device yet, so the tap starts a
        // download that finishes off the test thread; the wait below covers it.
        tap(activity, 0);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        Waiting.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Birthday_Photo_Picker_Activity.class.getName(), picker.getComponent().getClassName());
        assertEquals("balloons", picker.getStringExtra("path"));
        assertEquals("Effects", picker.getStringExtra("stype"));
        assertEquals("gif", picker.getStringExtra("effectType"));
        assertEquals(0, picker.getIntExtra("pos", -1));
        // Three entries means the zip was unpacked into its own balloons folder before the picker
        // was started.
        assertEquals(3, new File(effectsDir(), "balloons").list().length);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void anEffectAlreadyOnTheDeviceGoesOnAtOnce() throws Exception {
        // With the stars folder already there, the picker intent is read right after the tap with
        // no wait, and the absence of stars.zip shows nothing was downloaded.
        new File(effectsDir(), "stars").mkdirs();
        Birthday_Gif_Animation_Selection activity = openList();
        tap(activity, 1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("stars", picker.getStringExtra("path"));
        assertEquals(1, picker.getIntExtra("pos", -1));
        assertFalse(new File(effectsDir(), "stars.zip").exists());
    }

    @Test
    public void aFailedDownloadIsReportedAndDoesNotGoOn() throws Exception {
        Birthday_Gif_Animation_Selection activity = openList();
        // Changing the zip URL of the item the adapter shows at position 0 to gone.zip is what
        // makes the download fail in this test.
        Birthday_Gif_Animation_Selection.gifList.get(0).setZipUrl("http://127.0.0.1:8089/birthday_video_maker/files/gifs/gone.zip");
        tap(activity, 0);
        // The dialog closing marks the end of the failed attempt, after which the toast and the
        // absent picker intent are checked.
        Waiting.until(() -> !activity.progressDialog.isShowing());
        assertEquals("Server Busy,Try after sometime !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
