/*
 * Builds a song picker with a trimming range. loadSongs fills three parallel lists from
 * MediaStore, and a tap in the list resets the range to the whole song. Drag and step callbacks
 * from MarkerView all go through moveMarker, which clamps the seconds and redraws through
 * showMarkers. saveSegment turns the range into sample offsets with TimeUtils, writes it through
 * AudioTrimmer and returns RESULT_OK; any failure only shows a toast.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio.MarkerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audiotrim.AudioTrimmer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audiotrim.TimeUtils;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the mp3 files of the device. The chosen song's start and end are marked with two markers
 * (drag them, or D-pad left/right), and the part between them is cut into
 * AppStorage.rootPath/temp.mp3 for the editor.
 */
public class Music_list_activity extends AppCompatActivity implements MarkerView.MarkerListener {
    ListView musicList;
    LinearLayout trimLayout;
    RelativeLayout markerTrack;
    MarkerView startMarker, endMarker;
    TextView songName, trimTime;
    /**
     * Parallel lists in MediaStore title order: index i of each describes the same song, and list
     * view positions index them.
     */
    ArrayList<String> songTitles = new ArrayList<>();
    ArrayList<String> songPaths = new ArrayList<>();
    ArrayList<Integer> songDurations = new ArrayList<>();
    String selectedPath;
    /**
     * durationSec, startSec and endSec are whole seconds and stay 0 until a song is chosen;
     * touchStartSec is the marker's second when the current drag began.
     */
    int durationSec, startSec, endSec, touchStartSec;
    float touchStartX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_list_activity);
        musicList = findViewById(R.id.music_list);
        trimLayout = findViewById(R.id.trim_layout);
        markerTrack = findViewById(R.id.marker_track);
        startMarker = findViewById(R.id.start_marker);
        endMarker = findViewById(R.id.end_marker);
        songName = findViewById(R.id.song_name);
        trimTime = findViewById(R.id.trim_time);
        startMarker.setListener(this);
        endMarker.setListener(this);
        // Markers are placed by track width, which is zero before layout, so each layout change
        // places them again.
        markerTrack.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> showMarkers());
        loadSongs();
        // Built after loadSongs so the adapter shows the filled titles; with a null cursor the
        // list is simply empty.
        musicList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, songTitles));
        musicList.setOnItemClickListener((parent, view, position, id) -> selectSong(position));
        findViewById(R.id.done_trim).setOnClickListener(v -> saveSegment());
    }

    private void loadSongs() {
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{"%.mp3"}, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            songTitles.add(cursor.getString(0));
            songPaths.add(cursor.getString(1));
            // Columns follow the projection order; milliseconds are truncated, so 185999 ms
            // becomes 185 s.
            songDurations.add(cursor.getInt(2) / 1000);
        }
        cursor.close();
    }

    private void selectSong(int position) {
        selectedPath = songPaths.get(position);
        durationSec = songDurations.get(position);
        startSec = 0;
        endSec = durationSec;
        songName.setText(songTitles.get(position));
        trimLayout.setVisibility(View.VISIBLE);
        showMarkers();
    }

    private void showMarkers() {
        // A 600 px track, a 40 px marker and a 280 s song give 2 px per second, putting an end at
        // 280 s at 560 px; the max avoids dividing by zero.
        float pxPerSec = (float) (markerTrack.getWidth() - startMarker.getWidth()) / Math.max(durationSec, 1);
        startMarker.setTranslationX(startSec * pxPerSec);
        endMarker.setTranslationX(endSec * pxPerSec);
        // Minutes and zero-padded seconds, so 125 s shows as 2:05.
        trimTime.setText(String.format(Locale.US, "%d:%02d - %d:%02d", startSec / 60, startSec % 60, endSec / 60, endSec % 60));
    }

    private int markerSec(MarkerView marker) {
        return marker == startMarker ? startSec : endSec;
    }

    /** Keeps the start before the end, both within the song. */
    private void moveMarker(MarkerView marker, int sec) {
        if (marker == startMarker) {
            // Start is held in 0 to endSec-1 and end in startSec+1 to durationSec; with the end at
            // 120, asking for a start of 150 gives 119.
            startSec = Math.max(0, Math.min(sec, endSec - 1));
        } else {
            endSec = Math.min(durationSec, Math.max(sec, startSec + 1));
        }
        showMarkers();
    }

    private void saveSegment() {
        try {
            // Any trimmer failure, whether a null result or an IOException, falls through to the
            // toast and the screen stays open.
            AudioTrimmer trimmer = AudioTrimmer.open(selectedPath, fractionComplete -> true);
            if (trimmer != null) {
                int start = TimeUtils.toSampleOffset(startSec, trimmer.getSampleRate(), trimmer.getChannelCount());
                int end = TimeUtils.toSampleOffset(endSec, trimmer.getSampleRate(), trimmer.getChannelCount());
                trimmer.saveSegment(new File(AppStorage.rootPath + "/temp.mp3"), start, end - start);
                setResult(RESULT_OK);
                finish();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, R.string.music_select_mp3, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPressed(MarkerView markerView, float x) {
        touchStartX = x;
        // The drag is measured from this press point and second, so rounding does not pile up
        // across move events.
        touchStartSec = markerSec(markerView);
    }

    @Override
    public void onDragged(MarkerView markerView, float x) {
        float pxPerSec = (float) (markerTrack.getWidth() - markerView.getWidth()) / Math.max(durationSec, 1);
        // At 2 px per second, a 31 px drag moves round(15.5) = 16 seconds from the pressed second,
        // and then moveMarker clamps it.
        moveMarker(markerView, touchStartSec + Math.round((x - touchStartX) / pxPerSec));
    }

    @Override
    public void onMoveLeft(MarkerView markerView, int step) {
        // step is taken as seconds; the clamp in moveMarker stops it at the song's ends or at the
        // other marker.
        moveMarker(markerView, markerSec(markerView) - step);
    }

    @Override
    public void onMoveRight(MarkerView markerView, int step) {
        moveMarker(markerView, markerSec(markerView) + step);
    }

    @Override
    public void onReleased(MarkerView markerView) {
    }

    @Override
    public void onCenterPressed(MarkerView markerView) {
    }

    @Override
    public void onFocused(MarkerView markerView) {
    }

    @Override
    public void onKeyReleased() {
    }

    @Override
    public void onDrawMarker() {
    }
}
