/*
 * Walks photo picking from the gallery screen through the grid screen to the intent that opens the
 * slideshow editor, with a fake MediaStore serving two generated photos. previewIntent() is reused
 * by PreviewActivityTest to build its editor intent. The test here checks the empty-selection
 * toast, the fit and crop modes, photo order and the bundled first ringtone. Selection and scale
 * mode live in static fields on MyApplication, GalleryActivity and GridBitmaps_Activity, so
 * gallery() clears the selection list before each run.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.SelectedImage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowFlowTest {
    /** The device's MediaStore, holding the photos of {@link #photos()}. */
    public static class Photos extends ContentProvider {
        public boolean onCreate() { return true; }

        /**
         * Ignores the Uri, selection and order and returns one row per photo holding its path;
         * MatrixCursor needs one value per column in each row, so this works only when the caller
         * asks for a single column.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : photos()) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Two photos (a red and a blue one) in the device's DCIM folder. */
    static String[] photos() {
        // Files are written only when missing, so repeated calls in one test give the same paths
        // without rewriting them; each is a 160x120 JPEG filled with one colour.
        String dcim = Environment.getExternalStorageDirectory() + "/DCIM/";
        String[] paths = {dcim + "red.jpg", dcim + "blue.jpg"};
        int[] colors = {0xFFD32F2F, 0xFF1976D2};
        for (int i = 0; i < 2; i++) {
            File file = new File(paths[i]);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(colors[i]);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    // A write failure is rethrown unchecked, so query can call this without a
                    // throws clause.
                    throw new RuntimeException(e);
                }
            }
        }
        return paths;
    }

    /**
     * Idles first so the grid has laid out and bound the row, then clicks it and idles again so
     * work posted by the click runs before the caller checks.
     */
    static void tap(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static GalleryActivity gallery() {
        // The selection list is static and would keep the previous test's picks; the provider is
        // registered under the media authority that MediaStore Uris use, before the gallery
        // queries it.
        MyApplication.selectionList.clear();
        Robolectric.buildContentProvider(Photos.class).create("media");
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    /** The intent that starts the editor once both photos are chosen (red first). */
    static Intent previewIntent() {
        // Taps red then blue and passes through the grid screen with no changes; the returned
        // intent is the one the grid starts, carrying values and audio_sample.
        GalleryActivity gallery = gallery();
        tap(gallery.findViewById(R.id.gallery_grid), 0);
        tap(gallery.findViewById(R.id.gallery_grid), 1);
        gallery.findViewById(R.id.gallery_next).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        GridBitmaps_Activity grid = Robolectric.buildActivity(GridBitmaps_Activity.class, intent).setup().get();
        grid.findViewById(R.id.grid_next).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void chosenPhotosReachTheEditorWithTheFirstRingtone() throws Exception {
        GalleryActivity gallery = gallery();

        // Next with nothing picked only toasts and starts nothing.
        gallery.findViewById(R.id.gallery_next).performClick();
        assertEquals("Please select at least one photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        RecyclerView list = gallery.findViewById(R.id.gallery_grid);
        // Blue is tapped before red, and the assertions below expect blue first in the editor's
        // list.
        tap(list, 1);
        tap(list, 0);
        assertEquals(2, GalleryActivity.selectedCount);
        gallery.findViewById(R.id.gallery_next).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GridBitmaps_Activity.class.getName(), intent.getComponent().getClassName());

        GridBitmaps_Activity grid = Robolectric.buildActivity(GridBitmaps_Activity.class, intent).setup().get();
        // Fit switches the photos to FIT_CENTER and sets scaleMode to 1; Crop then returns it to 0
        // before Next, checked at the end.
        grid.findViewById(R.id.grid_fit).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView photos = grid.findViewById(R.id.grid_photos);
        ImageView first = photos.getChildAt(0).findViewById(R.id.gallery_photo);
        assertEquals(ImageView.ScaleType.FIT_CENTER, first.getScaleType());
        assertEquals(1, GridBitmaps_Activity.scaleMode);
        grid.findViewById(R.id.grid_crop).performClick();
        grid.findViewById(R.id.grid_next).performClick();

        Intent preview = shadowOf(grid).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<SelectedImage> values = preview.getParcelableArrayListExtra("values");
        String[] paths = photos();
        assertEquals(paths[1], values.get(0).path);
        assertEquals(paths[0], values.get(1).path);
        // The sample is a copy of the first bundled ringtone, compared byte for byte.
        File sample = new File(preview.getStringExtra("audio_sample"));
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/ringtones/Birthday 1.mp3").toPath()),
                Files.readAllBytes(sample.toPath()));
        assertEquals(0, GridBitmaps_Activity.scaleMode);
    }
}
