/*
 * Encodes three frames with GifEncoder into memory and reads them back with the JDK's ImageIO GIF
 * reader, a decoder independent of the app. The calls run in order on one stream: start, addFrame
 * for each frame, then finish. NATIVE graphics mode gives the bitmaps real pixel storage for
 * setPixel and getPixel. The checks cover the frame count, the size, gradient colours within a
 * tolerance, the last plain frame's colour and the presence of the looping extension.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {
    @Test
    public void writesFramesThatAGifDecoderReadsBack() throws Exception {
        // a smooth gradient (far more than 256 colours, long enough to fill the LZW table many times), then two plain frames
        Bitmap gradient = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                // Red runs from 0 at x = 0 to 255 at x = 299 (x = 150 gives 127), green does the
                // same down the 200 rows, and blue wraps to 0 each time x + y reaches a multiple
                // of 256.
                gradient.setPixel(x, y, Color.rgb(x * 255 / 299, y * 255 / 199, (x + y) % 256));
            }
        }
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder(true);
        encoder.start(out, -1, -1);
        encoder.addFrame(out, gradient, 150);
        encoder.addFrame(out, red, 150);
        encoder.addFrame(out, red, 150);
        encoder.finish(out);

        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
        ImageReader reader = readers.next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals(3, reader.getNumImages(true));
        BufferedImage first = reader.read(0);
        assertEquals(300, first.getWidth());
        assertEquals(200, first.getHeight());
        // Every seventh pixel in each direction is sampled, and up to 24 of difference per channel
        // is allowed because a GIF frame holds at most 256 colours.
        for (int y = 0; y < 200; y += 7) {
            for (int x = 0; x < 300; x += 7) {
                int expected = gradient.getPixel(x, y), actual = first.getRGB(x, y);
                assertTrue(x + "," + y, Math.abs(Color.red(expected) - Color.red(actual)) <= 24
                        && Math.abs(Color.green(expected) - Color.green(actual)) <= 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 24);
            }
        }
        // The OR forces the alpha byte to opaque, so the decoded pixel compares equal to Color.RED
        // whatever alpha the reader reports; index 2 is the last frame.
        assertEquals(Color.RED, reader.read(2).getRGB(150, 100) | 0xff000000);
        // ISO-8859-1 maps each byte to exactly one char, so this ASCII marker of the looping
        // application extension can be searched for in the raw bytes.
        assertTrue(new String(out.toByteArray(), "ISO-8859-1").contains("NETSCAPE2.0"));
    }
}
