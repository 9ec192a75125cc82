/*
 * Robolectric test of the photo picker and the crop step. A ContentProvider registered under
 * MediaStore.AUTHORITY serves four fixed image rows, and the grid shows a camera tile plus the two
 * usable photos. The camera tile's result and a tapped photo each start the crop screen with the
 * image path in imageuri. That crop screen is then driven on its own: it stores a 240 by 240
 * bitmap in a static field and finishes with RESULT_OK. Sending that result back to the picker
 * starts the GIF editor with the effect's path and stype. gifList is seeded first with the one
 * effect that pos 0 refers to.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Waiting;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Birthday_Photo_Picker_ActivityTest {
    /**
     * An absolute path to a real PNG, so the crop screen can decode it; it is also the value
     * expected in imagePaths.
     */
    static final String PHOTO = new File("stubs/server/data/gifs/balloons.png").getAbsolutePath();

    /** The device's photos, newest first: a GIF and a row with no path (left out), a photo, one from the camera. */
    public static class Photos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "/sdcard/Download/party.gif", "Download", 3, "image/gif"});
            cursor.addRow(new Object[]{4, null, "Download", 3, "image/png"});
            cursor.addRow(new Object[]{2, PHOTO, "gifs", 2, "image/png"});
            cursor.addRow(new Object[]{3, "/sdcard/DCIM/Camera/cake.jpg", "Camera", 1, "image/jpeg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used by this test; the other operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsThePhotosAndAPickOrAShotGoesThroughTheCropToTheGifEditor() throws Exception {
        // Registering under MediaStore.AUTHORITY sends content-resolver queries on MediaStore URIs
        // to Photos instead of the device's media store.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        GifItem effect = new GifItem();
        effect.setName("balloons");
        Birthday_Gif_Animation_Selection.gifList = new ArrayList<>(Arrays.asList(effect));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Birthday_Photo_Picker_Activity.class)
                .putExtra("path", "balloons").putExtra("stype", "Effects").putExtra("effectType", "gif").putExtra("pos", 0);
        Birthday_Photo_Picker_Activity picker = Robolectric.buildActivity(Birthday_Photo_Picker_Activity.class, start).setup().get();
        RecyclerView grid = picker.findViewById(R.id.gallery_recyclerview);
        // Three children are the camera tile at position 0 plus the two photos that remain after
        // filtering.
        Waiting.until(() -> grid.getChildCount() == 3);
        // imagePaths keeps the cursor's order and leaves out the GIF row and the row with a null
        // path; sortedImagePaths holds the same two paths in the other order.
        assertEquals(Arrays.asList(PHOTO, "/sdcard/DCIM/Camera/cake.jpg"), picker.imagePaths);
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/cake.jpg", PHOTO), picker.sortedImagePaths);

        // the camera tile: the shot is written to tempFile, which goes to the crop
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        // getNextStartedActivityForResult takes the request out of the queue, so each later call
        // returns only what was started after it.
        IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(300, camera.requestCode);
        // The camera result carries no data intent; the crop is started with the picker's own
        // tempFile.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(picker.tempFile.getAbsolutePath(), shadowOf(picker).getNextStartedActivityForResult().intent.getStringExtra("imageuri"));

        // a photo
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView1).performClick();
        IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(200, crop.requestCode);
        assertEquals(PHOTO, crop.intent.getStringExtra("imageuri"));

        // Building the crop screen from the intent the picker started gives it the same imageuri
        // extra.
        Birthday_Gif_Crop_Activity cropScreen = Robolectric.buildActivity(Birthday_Gif_Crop_Activity.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.crop_done).performClick();
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The cropped bitmap is 240 by 240, the same size the editor test sets up by hand.
        assertEquals(240, Birthday_Gif_Crop_Activity.croppedBitmap.getWidth());
        assertEquals(240, Birthday_Gif_Crop_Activity.croppedBitmap.getHeight());

        // An empty data intent is enough here, because the cropped image reaches the editor
        // through the static croppedBitmap and not through this result.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(Birthday_Photo_Gif_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("balloons", editor.getStringExtra("path"));
        assertEquals("Effects", editor.getStringExtra("stype"));
    }
}
