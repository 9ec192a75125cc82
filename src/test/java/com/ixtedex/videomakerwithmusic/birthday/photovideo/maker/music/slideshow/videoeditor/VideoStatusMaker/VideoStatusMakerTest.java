/*
 * Robolectric tests that run the template video maker end to end, with the ffmpeg and ffprobe
 * command-line tools on the PATH. editWithPhoto picks a template and gives it a solid-colour PNG
 * made by ffmpeg as the photo. goOn presses the go-on button and returns the Activity_Progress
 * intent, and render pumps the main looper until that screen starts the share screen or shows a
 * toast. seconds and pixel inspect the output with ffprobe and ffmpeg. The cases cover a plain
 * render, the no-ad path, a second pass for stickers, a broken mask file, and going on without a
 * photo.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.Sticker_Selection;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

// NATIVE graphics: the screens' bitmaps are written as real PNGs that ffmpeg reads.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoStatusMakerTest {

    // The app's path constants keep the storage folder of the first test; make this test's too.
    @Before
    public void makeStatusFolder() {
        new File(Environment.getExternalStorageDirectory(), "BirthdayVideos/Birthday Video Status").mkdirs();
        // These static ad fields outlive a single test, so each test starts with no ad shown and
        // none prepared, and sets its own values after this.
        SplashScreenActivity.adShowCount = 0;
        SplashScreenActivity.interstitialAd = null;
    }

    /**
     * Merging stderr into stdout lets one read capture all output, and the \A delimiter makes the
     * Scanner return the whole stream as one token, or "" when there is no output. Reading before
     * waitFor keeps the process from blocking on a full pipe.
     */
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (InputStream in = process.getInputStream(); Scanner s = new Scanner(in).useDelimiter("\\A")) {
            String out = s.hasNext() ? s.next() : "";
            process.waitFor();
            return out.trim();
        }
    }

    static File png(String color) throws Exception {
        File file = File.createTempFile("img", ".png");
        // The lavfi color source makes a single 64 by 64 frame of the given colour, and -y lets
        // ffmpeg overwrite the empty file that createTempFile has just made.
        run("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=" + color + ":s=64x64", "-frames:v", "1", "-y", file.getPath());
        return file;
    }

    // The edit screen with template 11 ("10", a 5 s mask) and a photo chosen.
    static Birthday_Image_Edit_Activity editWithPhoto() throws Exception {
        Birthday_Image_Edit_Activity edit = Robolectric.setupActivity(Birthday_Image_Edit_Activity.class);
        ((ViewGroup) edit.findViewById(R.id.template_list)).getChildAt(10).performClick();
        edit.findViewById(R.id.pick_photo).performClick();
        // The photo picker's result is delivered as a file URI in the result's data.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png("0x3366CC"))));
        return edit;
    }

    static Intent goOn(Birthday_Image_Edit_Activity edit) {
        edit.findViewById(R.id.go_on).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(Activity_Progress.class.getName(), intent.getComponent().getClassName());
        // The template at index 10 is expected to pass its colour code as the string 10.
        assertEquals("10", intent.getStringExtra("colorcode"));
        return intent;
    }

    // Runs Activity_Progress until it starts the share screen or shows a toast (60 s at most).
    static Intent render(Activity_Progress progress) throws Exception {
        // Each round advances the main looper by 100 ms and then sleeps 100 ms of real time, so
        // work on other threads also gets time to finish.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(progress).getNextStartedActivity();
            // A toast with no started activity returns null, which the broken-mask test relies on.
            if (next != null || ShadowToast.getLatestToast() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no result");
    }

    static double seconds(String video) throws Exception {
        // With csv=p=0, ffprobe prints only the duration number, with no header or key, so
        // parseDouble can read it as it is.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video));
    }

    // One pixel of a video's frame at 1 s, as {r, g, b}.
    static int[] pixel(String video, int x, int y) throws Exception {
        // -ss before -i seeks the input to 1 s; rgb24 with crop=1:1:x:y leaves exactly three
        // bytes, written raw to stdout by the final dash.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "1", "-i", video, "-vf",
                "format=rgb24,crop=1:1:" + x + ":" + y, "-frames:v", "1", "-f", "rawvideo", "-").start();
        byte[] rgb = process.getInputStream().readAllBytes();
        process.waitFor();
        // & 255 turns Java's signed bytes into 0 to 255; for example the byte -52 becomes 204,
        // which is 0xCC.
        return new int[] {rgb[0] & 255, rgb[1] & 255, rgb[2] & 255};
    }

    static void assertNear(int[] expected, int[] actual) {
        for (int i = 0; i < 3; i++) {
            // Each channel may differ from the expected value by up to 12.
            assertEquals(Arrays.toString(actual), expected[i], actual[i], 12);
        }
    }

    @Test
    public void templateAndPhotoMakeAVideoOfTheMasksLength() throws Exception {
        SplashScreenActivity.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication()); // the splash's, not loaded
        Activity_Progress progress = Robolectric.buildActivity(Activity_Progress.class, goOn(editWithPhoto())).setup().get();
        Intent share = render(progress);
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(5.0, seconds(share.getStringExtra("videoUrl")), 0.2);
        // the photo shows where the mask is green, and the template's own shape keeps its colour
        assertNear(new int[] {0x33, 0x66, 0xCC}, pixel(share.getStringExtra("videoUrl"), 240, 300));
        // The lower output pixel is compared with a pixel read from the template's mask file
        // itself, not with a fixed colour.
        assertNear(pixel("src/main/assets/masks/10.mp4", 60, 175), pixel(share.getStringExtra("videoUrl"), 240, 700));
        assertNull(shadowOf(progress).getNextStartedActivity());
        // An empty folder after the render shows the first pass's temporary images were deleted.
        assertEquals(0, new File(Activity_Progress.firstImagePath).getParentFile().list().length);
    }

    @Test
    public void withNoAdTheShareScreenOpensOnce() throws Exception {
        SplashScreenActivity.adShowCount = 1;
        Activity_Progress progress = Robolectric.buildActivity(Activity_Progress.class, goOn(editWithPhoto())).setup().get();
        // With no stickers added, the share screen gets tempVideoPath, the output of the single
        // pass.
        assertEquals(Activity_Progress.tempVideoPath, render(progress).getStringExtra("videoUrl"));
        assertNull(shadowOf(progress).getNextStartedActivity());
    }

    @Test
    public void stickersOnTheLayerGoThroughTheSecondPass() throws Exception {
        Birthday_Image_Edit_Activity edit = editWithPhoto();
        edit.findViewById(R.id.add_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("Happy birthday");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // stickerLayer is static, so the sticker added here is still there when the progress
        // screen runs.
        assertEquals(1, Birthday_Image_Edit_Activity.stickerLayer.getChildCount());
        Intent intent = goOn(edit);
        // Registering media info for the mask path lets a MediaPlayer opened on it report 5000 ms
        // instead of failing under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("mask_video_path")),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        SplashScreenActivity.adShowCount = 1; // an ad was shown lately, so the share screen opens at once
        Activity_Progress progress = Robolectric.buildActivity(Activity_Progress.class, intent).setup().get();
        Intent share = render(progress);
        assertEquals(Activity_Progress.finalVideoPath, share.getStringExtra("videoUrl"));
        assertEquals(5.0, seconds(Activity_Progress.finalVideoPath), 0.2);
        // The status text reads Finalizing Video during the second pass.
        assertTrue(((TextView) progress.findViewById(R.id.tv1)).getText().toString().startsWith("Finalizing Video "));
        assertNull(shadowOf(progress).getNextStartedActivity());
        // The second pass's temporary images are deleted as well once the final video is written.
        assertEquals(0, new File(Activity_Progress.secondImagePath).getParentFile().list().length);
    }

    @Test
    public void aBrokenMaskFailsWithAToast() throws Exception {
        Intent intent = goOn(editWithPhoto());
        // Overwriting the mask file the intent names, before the progress screen starts, makes the
        // render fail.
        try (FileOutputStream out = new FileOutputStream(intent.getStringExtra("mask_video_path"))) {
            out.write("not a video".getBytes());
        }
        Activity_Progress progress = Robolectric.buildActivity(Activity_Progress.class, intent).setup().get();
        // Only the toast appears, so render returns null.
        assertNull(render(progress));
        assertEquals("Video creation Failed...!", ShadowToast.getTextOfLatestToast());
    }

    // LEGACY graphics: decoding the sticker file needs no native bitmaps here.
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aStickerLandsOnTheLayerButGoingOnWithoutAPhotoIsRefused() throws Exception {
        Birthday_Image_Edit_Activity edit = Robolectric.setupActivity(Birthday_Image_Edit_Activity.class);
        edit.findViewById(R.id.add_sticker).performClick();
        Intent stickers = shadowOf(edit).getNextStartedActivity();
        assertEquals(Sticker_Selection.class.getName(), stickers.getComponent().getClassName());
        // A solid amber PNG serves as the chosen sticker file.
        shadowOf(edit).receiveResult(stickers, Activity.RESULT_OK, new Intent().putExtra("sticker_path", png("0xFFB300").getPath()));
        assertTrue(Birthday_Image_Edit_Activity.stickerLayer.getChildAt(0) instanceof ImageStickerView);
        // No photo has been picked here, so going on is refused with a toast and no screen is
        // started.
        edit.findViewById(R.id.go_on).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Please select a photo first.", ShadowToast.getTextOfLatestToast());
    }
}
