/*
 * Drives the slideshow editor under Robolectric with the two photos chosen through the gallery
 * flow, then checks playback, each editing tab, leaving the screen, the music pickers and the MP4
 * export. Every test gets a fresh editor intent and work folders from setUp, then start() builds
 * the activity and runs the looper through one full play-through. The helpers touch, row, field
 * and resId reach into views and private state, and probe runs the host's ffprobe on an exported
 * file. SlideshowState keeps static fields that the activity writes, so several tests read or
 * overwrite them directly before or after acting.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar.BubbleSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Music_list_activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection.Online_Music;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.SlideshowState;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConstants;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.Sticker_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {
    /**
     * Editor launch intent, rebuilt for each test; one test swaps its audio_sample extra for
     * another file before start().
     */
    Intent intent;

    /**
     * Fakes media before any activity exists, so the editor sees the same 8 s length from the
     * player and from the metadata retriever.
     */
    @Before
    public void setUp() {
        // Runs the real gallery and grid screens, so the intent is the one the app builds, with
        // audio_sample holding a copy of the first ringtone.
        intent = SlideshowFlowTest.previewIntent();
        // on a device this is AppStorage.rootPath, which AppInitializer fills with these folders;
        // Robolectric gives each test new storage while AppStorage keeps the first test's
        work("audios").mkdirs();
        work("videos").mkdirs();
        // Robolectric plays no media: every track "lasts" 8 s, and the sample's metadata says so
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // Registers "8000" only for the sample's file Uri; any other audio file gets no metadata
        // from this setup.
        Uri sample = Uri.fromFile(new File(intent.getStringExtra("audio_sample")));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sample), 9, "8000");
    }

    /**
     * Builds the path from the current test's external storage root on every call, so it follows
     * the new storage Robolectric gives each test.
     */
    static File work(String folder) {
        return new File(Environment.getExternalStorageDirectory(), "BirthdayVideos/" + folder);
    }

    /**
     * setup() takes the activity through create, start, resume and a visible window; play() then
     * runs the slideshow to its end, so every test begins with the first run finished
     * (currentIndex 2, replay shown).
     */
    PreviewActivity start() {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        play();
        return activity;
    }

    /** Runs the slideshow (two photos, 3 s each and 1 s between them) to its end. */
    static void play() {
        // Advances the main looper's clock by 15 s and runs every delayed step posted in that
        // span; the slideshow takes about 8 s, so this leaves a margin.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    /**
     * Sends a down and an up 50 ms apart at one point in the view's own coordinates, which click
     * and gesture handling read as a tap, then runs the work the tap posted.
     */
    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The first idle lets the list lay out, scrolling brings the row on screen so a holder is
     * bound for it, and the second idle runs that layout; without them
     * findViewHolderForAdapterPosition gives null and the next call throws.
     */
    static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        shadowOf(getMainLooper()).idle();
        view.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field inherited from a
     * superclass is not found and this throws NoSuchFieldException.
     */
    static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * Reports which drawable resource the view's background was inflated from, through
     * Robolectric's drawable shadow, so tests compare it with R.drawable ids.
     */
    static int resId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playsThePhotosOverTheSampleAndReplays() {
        PreviewActivity activity = start();
        assertTrue(SlideshowState.hasAudio);
        assertEquals(intent.getStringExtra("audio_sample"), SlideshowState.audioPath);
        assertEquals(8, SlideshowState.endSec);
        // Index 2 is one past the second photo: the run has ended, and a tap on replay below
        // restarts it from 0 and hides the button until the next end.
        assertEquals(2, activity.currentIndex);
        View replay = activity.findViewById(R.id.ivVideoReplay);
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertFalse(SlideshowState.playing);

        touch(replay, 5, 5);
        assertEquals(0, activity.currentIndex);
        assertEquals(View.INVISIBLE, replay.getVisibility());
        play();
        assertEquals(2, activity.currentIndex);
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertTrue(activity.frontImage.getDrawable() != null);
    }

    @Test
    public void eachTabsChoiceShowsInThePreview() throws Exception {
        PreviewActivity activity = start();
        View zoom = row(activity, R.id.rvPreviewThemes1, 4);
        // The tap goes to the list at row 4's position plus 5 px, so whichever listener the list
        // or the row uses sees a real tap, as from a finger.
        touch(activity.findViewById(R.id.rvPreviewThemes1), zoom.getX() + 5, zoom.getY() + 5);
        assertEquals("Zoom", activity.currentAnimation);
        play();
        assertEquals(2, activity.currentIndex);

        activity.findViewById(R.id.addbgs).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_layout).getVisibility());
        // Background row 3 maps to slide_bg3 and frame row 5 to slide_frame5, while frame row 0
        // clears the frame, leaving no drawable.
        row(activity, R.id.bgs_scroll, 3).findViewById(R.id.img_id).performClick();
        assertEquals(R.drawable.slide_bg3, resId(activity.backgroundImage));

        activity.findViewById(R.id.addframes).performClick();
        row(activity, R.id.frames_scroll, 5).findViewById(R.id.img_id).performClick();
        assertEquals(R.drawable.slide_frame5, shadowOf(activity.frameImage.getDrawable()).getCreatedFromResId());
        row(activity, R.id.frames_scroll, 0).findViewById(R.id.img_id).performClick();
        assertNull(activity.frameImage.getDrawable());

        activity.findViewById(R.id.duration).performClick();
        BubbleSeekBar bar = activity.findViewById(R.id.seekbarDuration);
        // Progress 4 gives 5 s per picture, 5000 ms, and 5 s times two photos is the 10 s total;
        // onStopTrackingTouch is called by hand since setProgress raises no touch callbacks.
        bar.setProgress(4);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("Speed: 5sec/pic, Total: 10sec", ((TextView) activity.findViewById(R.id.durationimag)).getText().toString());
        assertEquals(5000, activity.animationDuration);

        activity.findViewById(R.id.addmusic).performClick();
        // Music row 2 is the third bundled ringtone, Birthday 3.mp3; it is copied into the audios
        // work folder, audioPath points at the copy, and the bytes must match the asset exactly.
        row(activity, R.id.rvmusic, 2).performClick();
        File track = new File(SlideshowState.audioPath);
        assertEquals(work("audios"), track.getParentFile());
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/ringtones/Birthday 3.mp3").toPath()), Files.readAllBytes(track.toPath()));

        activity.findViewById(R.id.addtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Done with an empty field only toasts and adds no sticker; once the field holds text,
        // Done adds a text sticker as the first child of the sticker layout, selected and with the
        // text tab shown.
        dialog.findViewById(R.id.donetext_button).performClick();
        assertEquals("Fields are empty...", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText("Happy");
        dialog.findViewById(R.id.donetext_button).performClick();
        RelativeLayout stickers = activity.findViewById(R.id.sticker_view_layout);
        TextStickerView text = (TextStickerView) stickers.getChildAt(0);
        assertTrue(text.getBorderVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_layout).getVisibility());
        Object info = field(text, "info");
        assertEquals("Happy", field(info, "text"));
        // Font row 4 sets f5.ttf, and colour bar position 120 gives opaque green, both written
        // into the sticker's info object.
        row(activity, R.id.text_scroll, 4).performClick();
        assertEquals("f5.ttf", field(info, "fontName"));
        SeekBar colors = activity.findViewById(R.id.text_color);
        colors.setProgress(120);
        assertEquals(0xFF00FF00, field(info, "textColor"));

        // touching the text sticker again selects it, so colour and font reach it
        activity.clearStickerBorders();
        // The idle lets the cleared borders settle before the touch at the sticker's centre
        // selects it again; position 240 then gives opaque blue on the same info object.
        shadowOf(getMainLooper()).idle();
        touch(text, text.getWidth() / 2f, text.getHeight() / 2f);
        assertTrue(text.getBorderVisibility());
        colors.setProgress(240);
        assertEquals(0xFF0000FF, field(info, "textColor"));

        activity.findViewById(R.id.addstickers).performClick();
        // Adding a sticker starts Sticker_Selection for a result; the test answers it with a PNG
        // path instead of running that screen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Sticker_Selection.class.getName(), pick.getComponent().getClassName());
        File png = new File(AppStorage.stickerFolder, "dot.png");
        png.getParentFile().mkdirs();
        // A 40x40 transparent PNG with red pixels at (10,12) and (19,15): cropping to the painted
        // area gives 19-10+1 = 10 wide and 15-12+1 = 4 high, as asserted below.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0);
        bitmap.setPixel(10, 12, 0xFFFF0000);
        bitmap.setPixel(19, 15, 0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("sticker_path", png.getPath()));
        // The image sticker becomes the second child and is selected, and the text sticker's
        // border is cleared.
        ImageStickerView sticker = (ImageStickerView) stickers.getChildAt(1);
        assertTrue(sticker.getBorderVisibility());
        Bitmap cropped = (Bitmap) field(field(sticker, "info"), "bitmap");
        assertEquals(10, cropped.getWidth());
        assertEquals(4, cropped.getHeight());
        assertFalse(text.getBorderVisibility());
    }

    @Test
    public void backClearsTheWorkFiles() throws Exception {
        PreviewActivity activity = start();
        // A frame file in the images folder; the back button below must remove it along with the
        // audio copies.
        File frame = new File(work("images"), "image0.jpg");
        frame.getParentFile().mkdirs();
        frame.createNewFile();
        // The toolbar's back button finishes the editor, clears hasAudio and empties the audios
        // and images work folders.
        activity.findViewById(R.id.image_tb).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SlideshowState.hasAudio);
        assertEquals(0, work("audios").list().length);
        assertEquals(0, frame.getParentFile().list().length);
    }

    @Test
    public void musicFromThePhoneAndTheServerReachesTheEditor() throws Exception {
        PreviewActivity activity = start();
        // Both pickers are answered with an empty result intent, and the assertions expect
        // audioPath to become this temp.mp3 under AppStorage.rootPath.
        File temp = new File(AppStorage.rootPath, "temp.mp3");
        temp.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/music/tone_440.mp3").toPath(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        int[] buttons = {R.id.gallery_music, R.id.online_music};
        Class<?>[] screens = {Music_list_activity.class, Online_Music.class};
        for (int i = 0; i < 2; i++) {
            // Cleared before each round so the assertion proves that round's result set the path,
            // not the round before.
            SlideshowState.audioPath = null;
            activity.findViewById(buttons[i]).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), pick.intent.getComponent().getClassName());
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
            assertEquals(temp.getPath(), SlideshowState.audioPath);
            assertTrue(activity.mediaPlayer.isPlaying());
        }
    }

    @Test
    public void withoutMp3TheDurationBarStillAppliesAndAMissingRingtoneIsSkipped() throws Exception {
        // The bytes are the mp3 sample and only the name ends in .wav, which is enough for the
        // editor to refuse it with a toast; hasAudio is set false first because SlideshowState is
        // static.
        File wav = new File(work("audios"), "tone.wav");
        Files.copy(new File(intent.getStringExtra("audio_sample")).toPath(), wav.toPath());
        intent.putExtra("audio_sample", wav.getPath());
        SlideshowState.hasAudio = false;
        PreviewActivity activity = start();
        assertEquals("Please select mp3 file only for audio and try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(SlideshowState.hasAudio);

        BubbleSeekBar bar = activity.findViewById(R.id.seekbarDuration);
        // Progress 0 gives 1000 ms per picture even with no audio set.
        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1000, activity.animationDuration);

        // musicNames is static and shared by every test, so the real name is put back in finally
        // even when the click throws; with the name pointing at no asset the row is skipped and
        // hasAudio stays false.
        String name = StickerConstants.musicNames[9];
        StickerConstants.musicNames[9] = "Missing";
        try {
            row(activity, R.id.rvmusic, 9).performClick();
        } finally {
            StickerConstants.musicNames[9] = name;
        }
        assertFalse(SlideshowState.hasAudio);
    }

    @Test
    public void exportsTheSlideshowToAnMp4AndCanExportAgain() throws Exception {
        PreviewActivity activity = start();
        // both music screens left with back: the editor keeps the sample, and the export has it
        for (int button : new int[] {R.id.gallery_music, R.id.online_music}) {
            activity.findViewById(button).performClick();
            // A cancel result carries a null intent; the editor keeps the sample as its audio
            // path.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertEquals(intent.getStringExtra("audio_sample"), SlideshowState.audioPath);
        }
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two exports in a row show the first leaves the editor ready for a second: dialog closed,
        // exporting cleared, images folder emptied.
        for (int run = 0; run < 2; run++) {
            activity.findViewById(R.id.done_main).performClick();
            Intent share = null;
            // Polls in 100 ms steps, at most 300 times (30 s of looper time), until the share
            // screen is started, since the export takes many looper steps.
            for (int i = 0; i < 300 && share == null; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                share = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
            File video = new File(share.getStringExtra("videoUrl"));
            assertEquals(work("videos"), video.getParentFile());
            assertTrue(video.getName().matches("MyVideo_\\d+\\.mp4"));
            // probe gives one line per stream as codec,type,duration, such as h264,video,7.8, with
            // the video stream listed first.
            String streams = probe(video);
            assertTrue(streams, streams.startsWith("h264,video,"));
            // Only the first export is expected to carry an mp3 or aac audio stream; the second is
            // expected to have none.
            assertEquals(run == 0, streams.contains("mp3,audio") || streams.contains("aac,audio"));
            // the slideshow runs 8 s (each photo waits 0.5 s and shows in 3 s, 1 s between them);
            // a frame is taken every 100 ms or a little more and played at ten a second, and the
            // audio ends with the video, so each stream lasts a few tenths under 8 s
            for (String stream : streams.trim().split("\n")) {
                assertEquals(stream, 8.0, Double.parseDouble(stream.split(",")[2]), 0.4);
            }
            // The notification with id 1001 is updated in place with the finished text.
            assertEquals("Video is Created.", shadowOf(shadowOf(notifications).getNotification(1001)).getContentText());
            assertFalse(activity.isDialogShowing());
            assertFalse(activity.exporting);
            assertEquals(0, work("images").list().length);
        }
    }

    @Test
    public void aFailedEncodingClosesTheProgressDialogAndSharesNothing() {
        PreviewActivity activity = start();
        // the videos folder removed (say, from a file manager): ffmpeg cannot write the output
        work("videos").delete();
        // With the folder gone the export cannot write its output; 20 s of looper time is enough
        // for the failure to come back.
        activity.findViewById(R.id.done_main).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(activity.isDialogShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // File.list gives null for a directory that does not exist, so this proves the failed
        // export did not recreate the folder.
        assertNull(work("videos").list());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Video creation in progress...", shadowOf(shadowOf(notifications).getNotification(1001)).getContentText());
    }

    @Test
    public void withoutTheAudiosFolderTheExportTakesTheWholeTrack() throws Exception {
        PreviewActivity activity = start();
        // The track is copied outside the work folders so deleting audios leaves it in place, and
        // audioPath points at the copy.
        File track = new File(Environment.getExternalStorageDirectory(), "track.mp3");
        Files.copy(new File(SlideshowState.audioPath).toPath(), track.toPath());
        SlideshowState.audioPath = track.getPath();
        // the audios folder removed (say, from a file manager): the track cannot be trimmed there
        FileUtils.deleteDirectory(work("audios"));
        activity.findViewById(R.id.done_main).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent share = shadowOf(activity).getNextStartedActivity();
        String streams = probe(new File(share.getStringExtra("videoUrl")));
        // The video still has an audio stream: with no folder to trim into, the whole track goes
        // into the export.
        assertTrue(streams, streams.contains(",audio,"));
    }

    /**
     * Runs ffprobe from the host's PATH, so these tests need it installed; -v error keeps warnings
     * out and csv=p=0 prints bare values with no section name. Standard output is read to its end
     * before waitFor so the process cannot stall on a full pipe; stderr is not read.
     */
    static String probe(File video) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_name,codec_type,duration", "-of", "csv=p=0", video.getPath()).start();
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }
}
