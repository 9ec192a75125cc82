/*
 * Robolectric tests for the GIF editor screen, where text and image stickers are laid over the
 * chosen effect and Done writes an animated GIF. openTheEditor rebuilds for each test the state
 * the earlier screens leave behind: the effect unzipped under the files dir, a cropped bitmap in a
 * static field, initialized app storage and no interstitial. It then starts the activity with
 * path, stype, pos and effectType extras. info reads a sticker view's private info object by
 * reflection, addText drives the add-text dialog, and idle runs work posted to the main looper.
 * The tests check the text sticker's text, font and colour, and that Done writes one three-frame
 * GIF and opens the share screen once.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Waiting;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.ColorSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppInitializer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import net.lingala.zip4j.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

@RunWith(RobolectricTestRunner.class)
public class Birthday_Photo_Gif_ActivityTest {
    /**
     * Both fields are set afresh by openTheEditor before every test.
     */
    Birthday_Photo_Gif_Activity activity;
    RelativeLayout stickerLayout;

    @Before
    public void openTheEditor() throws Exception {
        // the effect as the list screen unzips it, and the photo as the crop screen leaves it
        File effects = new File(RuntimeEnvironment.getApplication().getFilesDir(), "BirthdayVideos/.Downloads/Effects");
        // The archive is unpacked straight into the Effects folder, where the list screen's own
        // test finds a balloons folder; the path extra below names that effect.
        new ZipFile("stubs/server/data/gifs/balloons.zip").extractAll(effects.getPath());
        // This bitmap is set before the activity is built, since the crop screen hands its result
        // over through this static field and not through the intent.
        Birthday_Gif_Crop_Activity.croppedBitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // The Done test compares the GIF's folder with AppStorage.outputDir, so storage has to be
        // initialized before the screen starts.
        AppInitializer.initialize(RuntimeEnvironment.getApplication());
        SplashScreenActivity.interstitialAd = null; // no interstitial prepared
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Birthday_Photo_Gif_Activity.class)
                .putExtra("path", "balloons").putExtra("stype", "Effects").putExtra("pos", 0).putExtra("effectType", "gif");
        activity = Robolectric.buildActivity(Birthday_Photo_Gif_Activity.class, intent).setup().get();
        stickerLayout = activity.findViewById(R.id.txt_stkr_rel);
    }

    /**
     * idleFor advances the paused main looper's clock by 500 ms and runs every task due by then,
     * such as delayed posts that follow a click.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** What a sticker view keeps in its info (the views show it but have no getters). */
    private static Object info(View sticker, String name) throws Exception {
        // getDeclaredField finds only fields declared on the runtime class itself, not inherited
        // ones, so each sticker view class must declare its own info field.
        Field info = sticker.getClass().getDeclaredField("info");
        info.setAccessible(true);
        Object value = info.get(sticker);
        // The same rule applies to the info object: the named field must be declared on its exact
        // class.
        Field field = value.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(value);
    }

    private void addText(String text) {
        activity.findViewById(R.id.add_texts).performClick();
        // getLatestDialog returns the dialog that the add-text click has just shown, so its views
        // are looked up there and not in the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auto_fit_edit_text)).setText(text);
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        idle();
    }

    @Test
    public void addsATextStickerThenChangesItsFontAndColour() throws Exception {
        // A whitespace-only entry is refused, so the layout keeps only the one child it had before
        // any sticker was added.
        addText("  ");
        assertEquals("Please enter text here.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stickerLayout.getChildCount());

        addText("Happy\nBirthday");
        // The new sticker comes after the child already in the layout, so it sits at index 1.
        TextStickerView sticker = (TextStickerView) stickerLayout.getChildAt(1);
        // The newline typed in the dialog is stored as a space in the sticker's text.
        assertEquals("Happy Birthday", info(sticker, "text"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_options).getVisibility());

        RecyclerView fonts = activity.findViewById(R.id.fonts_recycler);
        // The third font in the list, at adapter position 2, is expected to set fontName to
        // f3.ttf.
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("f3.ttf", info(sticker, "fontName"));

        activity.findViewById(R.id.color).performClick();
        // Letting the opened colour bar be laid out gives getWidth below its real value; a width
        // of 0 would put the touch at x = 0.
        idle();
        ColorSeekBar colors = activity.findViewById(R.id.preview_textcolor);
        // black, red, yellow, ... along the bar: a seventh of the way is red
        colors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, colors.getWidth() / 7f, 5, 0));
        assertEquals(Color.RED, info(sticker, "textColor"));
    }

    @Test
    public void addsAStickerThenDoneWritesTheGifAndOpensTheShareScreenOnce() throws Exception {
        activity.findViewById(R.id.add_stickers).performClick();
        Intent stickers = shadowOf(activity).getNextStartedActivity();
        String downloaded = new File("stubs/server/data/gifs/stars.png").getAbsolutePath();
        // receiveResult delivers the sticker screen's result as if a sticker had been chosen
        // there, with the chosen file path in sticker_path.
        shadowOf(activity).receiveResult(stickers, Activity.RESULT_OK, new Intent().putExtra("sticker_path", downloaded));
        assertTrue(stickerLayout.getChildAt(1) instanceof ImageStickerView);
        assertEquals(240, ((Bitmap) info(stickerLayout.getChildAt(1), "bitmap")).getWidth());

        activity.findViewById(R.id.done_main).performClick();
        idle();
        // The GIF is still being written after the idle, so the wait lasts until the share screen
        // is actually started.
        Waiting.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        // An empty queue after taking the first intent shows that the share screen was started
        // only once.
        assertNull(shadowOf(activity).getNextStartedActivity());

        File gif = new File(share.getStringExtra("videoUrl"));
        assertEquals(AppStorage.outputDir, gif.getParentFile());
        assertTrue(gif.getName().matches("video\\d+\\.gif"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        // getNumImages(true) scans the whole file to count its frames; the first frame is checked
        // at 720 by 720, not the 240-pixel size of the photo.
        assertEquals(3, reader.getNumImages(true));
        assertEquals(720, reader.getWidth(0));
        assertEquals(720, reader.getHeight(0));
    }
}
