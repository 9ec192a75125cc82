/*
 * Robolectric test of the song list and trimmer. An mp3 is copied into app storage, and a provider
 * created under the media authority lists it as one 3-second song. The test picks that song,
 * nudges the start marker with the D-pad and drags the end marker back by a third of the track.
 * After checking the range label, it presses Done and checks temp.mp3 through
 * AudioTrimmerTest.probe, which runs on the written file.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio.MarkerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audiotrim.AudioTrimmerTest;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Music_list_activityTest {
    /** The device's MediaStore, holding one 3 s song. */
    public static class Songs extends ContentProvider {
        /**
         * The path is static because Robolectric creates the provider instance itself, so the test
         * sets it before the provider is built.
         */
        static String path;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // RowBuilder.add(column, value) ignores columns that are not in the projection, so
            // this one row fits whichever columns the screen asks for.
            cursor.newRow().add("title", "Party Tone").add("_data", path).add("duration", 3000);
            return cursor;
        }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void cutsTheMarkedPartOfTheChosenSongIntoTempMp3() throws Exception {
        File song = new File(AppStorage.rootPath, "party.mp3");
        song.getParentFile().mkdirs();
        // Files.copy with no options throws if party.mp3 already exists at that path.
        Files.copy(Paths.get("stubs/server/data/music/tone_440.mp3"), song.toPath());
        Songs.path = song.getPath();
        // The authority media is the value of MediaStore.AUTHORITY, so the screen's MediaStore
        // queries reach Songs.
        Robolectric.buildContentProvider(Songs.class).create("media");
        Music_list_activity activity = Robolectric.buildActivity(Music_list_activity.class).setup().get();

        shadowOf((ListView) activity.findViewById(R.id.music_list)).performItemClick(0);
        // Running the posted work opens the trimmer for the clicked song before its markers are
        // used.
        shadowOf(getMainLooper()).idle();
        MarkerView start = activity.findViewById(R.id.start_marker);
        // A DPAD_RIGHT down and up pair moves the start marker once, which the label below expects
        // to read as 0:01.
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        MarkerView end = activity.findViewById(R.id.end_marker);
        // On the 3-second song a third of the track width is about 1 s, so dragging the end marker
        // back by that much takes it from 0:03 to 0:02.
        float x = 300, back = activity.findViewById(R.id.marker_track).getWidth() / 3f;
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - back, 10, 0));
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - back, 10, 0));
        assertEquals("0:01 - 0:02", ((TextView) activity.findViewById(R.id.trim_time)).getText().toString());

        activity.findViewById(R.id.done_trim).performClick();
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The first field of the probe result is checked as the sample rate, and the third is used
        // as a count of MP3 frames.
        String[] probe = AudioTrimmerTest.probe(new File(AppStorage.rootPath, "temp.mp3")).split(",");
        assertEquals("44100", probe[0]);
        // Each MPEG-1 Layer III frame holds 1152 samples, so for example 38 frames gives 38 × 1152
        // / 44100 ≈ 0.99 s, within 0.1 of the 1 s cut.
        assertEquals(1.0, Integer.parseInt(probe[2]) * 1152 / 44100.0, 0.1);
    }
}
