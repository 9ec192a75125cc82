/*
 * Drives the launch path and the home screen under Robolectric. The splash hands over to
 * MainActivity2, which creates the app folders. Each home button opens its screen once the ad or
 * animation step is over, under both ad network settings. The winner and rules dialogs show what
 * the local test server, or its absence, provides. TestServer is stopped once, after all tests of
 * the class.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.AllVideos;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.Birthday_Gif_Animation_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.Birthday_Image_Edit_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations.New_Gallery;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.StartingActivity;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void launchGoesThroughTheSplashToTheHomeScreen() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Advances the main looper by the splash delay so the splash's posted hand-over runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.SPLASH_TIME));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Starts the home screen with the exact intent the splash sent.
        Robolectric.buildActivity(MainActivity2.class, next).setup();
        // The same root as AppStorage.rootPath; all three folders must exist once the home screen
        // is set up.
        File root = new File(Environment.getExternalStorageDirectory(), "BirthdayVideos");
        for (String folder : new String[]{"images", "videos", "audios"}) {
            assertTrue(folder, new File(root, folder).isDirectory());
        }
    }

    @Test
    public void eachButtonOpensItsScreenAfterTheAdOrTheBounce() {
        // network 0 shows interstitials, any other rewarded ads: each has its own listeners
        for (int network = 0; network < 2; network++) {
            // commit writes synchronously, so the value is stored before the next home screen
            // reads it; after the loop the setting stays at 1 for the last three buttons.
            RuntimeEnvironment.getApplication().getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().putInt("ad_network", network).commit();
            MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
            // These three buttons go through the ad step, so each is checked under both settings.
            assertOpens(home, R.id.shadow_tamplate, GalleryActivity.class);
            assertOpens(home, R.id.shadow4, New_Gallery.class);
            assertOpens(home, R.id.shadow5, AllVideos.class);
        }
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertOpens(home, R.id.shadow1, Birthday_Image_Edit_Activity.class);
        assertOpens(home, R.id.shadow2, Birthday_Gif_Animation_Selection.class);
        assertOpens(home, R.id.shadow3, StartingActivity.class);
    }

    @Test
    public void todayWinnerListsTheWinnersOfTheServer() throws Exception {
        TestServer.start();
        Dialog dialog = openDialog(R.id.today_winner);
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // The list fills only after the server replies, so this waits until an adapter is set and
        // rows are laid out.
        Waiting.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The expected rows are the stub server's video files, found relative to the working
        // directory; sorting them means the server must list rows in name order.
        String[] videos = new File("stubs/server/data/videos").list();
        Arrays.sort(videos);
        assertEquals(videos.length, list.getAdapter().getItemCount());
        // The first row's description is the first file name with ".mp4" removed.
        assertEquals(videos[0].replace(".mp4", ""), ((TextView) list.getChildAt(0).findViewById(R.id.winner_description)).getText().toString());
        assertEquals("Today Winner", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertFalse(((SwipeRefreshLayout) dialog.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void serverDownLeavesTheWinnerDialogEmptyAndStillAfterItsSpinner() throws Exception {
        // The socket from TestServer.down is closed when the block ends.
        try (ServerSocket down = TestServer.down()) {
            Dialog dialog = openDialog(R.id.today_winner);
            SwipeRefreshLayout swipe = dialog.findViewById(R.id.swipe_refresh_layout);
            Waiting.until(() -> !swipe.isRefreshing());
            assertFalse(swipe.isRefreshing());
            // No rows, since nothing was fetched.
            assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildCount());
        }
    }

    @Test
    public void howToEarnShowsTheRules() {
        Dialog dialog = openDialog(R.id.how_to_earn);
        assertEquals("How to Earn ?", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sroll_rules).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.swipe_refresh_layout).getVisibility());
    }

    static void assertOpens(MainActivity2 home, int button, Class<?> screen) {
        home.findViewById(button).performClick();
        // One second of looper time lets a delayed ad fallback or bounce animation start the
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity takes the oldest started intent off the queue, so each check sees
        // only its own click; a click that starts nothing gives null and fails here.
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    static Dialog openDialog(int view) {
        // A fresh home screen for each dialog; getLatestDialog then returns the one this click
        // opened.
        Robolectric.buildActivity(MainActivity2.class).setup().get().findViewById(view).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

}
