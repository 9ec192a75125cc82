package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Writes an animated GIF (GIF89a): each frame gets its own 256-colour palette, the most used
 * colours at 4 bits per channel, and is LZW-coded. start(os, -1, -1) takes the size of the first
 * frame; with loop true the animation repeats for ever.
 */
public class GifEncoder {
    private final boolean loop;
    private int width, height;
    private boolean headerDone;

    public GifEncoder(boolean loop) {
        this.loop = loop;
    }

    public void start(OutputStream os, int width, int height) throws IOException {
        this.width = width;
        this.height = height;
        os.write("GIF89a".getBytes("US-ASCII"));
    }

    public void addFrame(OutputStream os, Bitmap frame, int delayMs) throws IOException {
        int w = frame.getWidth(), h = frame.getHeight();
        if (!headerDone) {
            headerDone = true;
            if (width < 0) {
                width = w;
                height = h;
            }
            // Logical screen: no global colour table, 8 bits of colour resolution.
            writeShort(os, width);
            writeShort(os, height);
            os.write(new byte[]{0x70, 0, 0});
            if (loop) {
                os.write(new byte[]{0x21, (byte) 0xff, 11});
                os.write("NETSCAPE2.0".getBytes("US-ASCII"));
                os.write(new byte[]{3, 1, 0, 0, 0});
            }
        }
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] palette = new int[256];
        byte[] indexed = quantize(pixels, palette);

        // Graphic control: the delay in hundredths of a second.
        os.write(new byte[]{0x21, (byte) 0xf9, 4, 0});
        writeShort(os, delayMs / 10);
        os.write(new byte[]{0, 0});
        // Image descriptor with a local colour table of 256 entries.
        os.write(0x2c);
        writeShort(os, 0);
        writeShort(os, 0);
        writeShort(os, w);
        writeShort(os, h);
        os.write(0x87);
        for (int c : palette) {
            os.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
        }
        os.write(8);
        byte[] data = lzw(indexed);
        for (int i = 0; i < data.length; i += 255) {
            int n = Math.min(255, data.length - i);
            os.write(n);
            os.write(data, i, n);
        }
        os.write(0);
    }

    public void finish(OutputStream os) throws IOException {
        os.write(0x3b);
        os.flush();
    }

    /** Fills palette with the mean colours of the 256 most used 12-bit colour boxes; returns each pixel's palette index. */
    private static byte[] quantize(int[] pixels, int[] palette) {
        int[] count = new int[4096];
        long[] sum = new long[4096 * 3];
        for (int p : pixels) {
            int box = box(p);
            count[box]++;
            sum[box * 3] += (p >> 16) & 0xff;
            sum[box * 3 + 1] += (p >> 8) & 0xff;
            sum[box * 3 + 2] += p & 0xff;
        }
        // Boxes by use, most used first: count in the high bits, box in the low 12.
        long[] order = new long[4096];
        for (int i = 0; i < 4096; i++) {
            order[i] = ((long) count[i] << 12) | i;
        }
        Arrays.sort(order);
        int used = 0;
        for (int k = 4095; k >= 0 && used < 256 && (order[k] >> 12) > 0; k--) {
            int box = (int) (order[k] & 0xfff);
            int n = count[box];
            palette[used++] = (int) (sum[box * 3] / n) << 16 | (int) (sum[box * 3 + 1] / n) << 8 | (int) (sum[box * 3 + 2] / n);
        }
        // Each box maps to the nearest palette colour.
        int[] nearest = new int[4096];
        Arrays.fill(nearest, -1);
        byte[] indexed = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int box = box(pixels[i]);
            if (nearest[box] < 0) {
                int best = 0, bestDistance = Integer.MAX_VALUE;
                for (int j = 0; j < used; j++) {
                    int dr = ((palette[j] >> 16) & 0xff) - ((pixels[i] >> 16) & 0xff);
                    int dg = ((palette[j] >> 8) & 0xff) - ((pixels[i] >> 8) & 0xff);
                    int db = (palette[j] & 0xff) - (pixels[i] & 0xff);
                    int distance = dr * dr + dg * dg + db * db;
                    if (distance < bestDistance) {
                        best = j;
                        bestDistance = distance;
                    }
                }
                nearest[box] = best;
            }
            indexed[i] = (byte) nearest[box];
        }
        return indexed;
    }

    private static int box(int p) {
        return ((p >> 12) & 0xf00) | ((p >> 8) & 0xf0) | ((p >> 4) & 0xf);
    }

    /** LZW with 8-bit symbols: clear code 256, end code 257, codes up to 12 bits, the table restarts when full. */
    private static byte[] lzw(byte[] symbols) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HashMap<Integer, Integer> table = new HashMap<>();
        int[] bits = {0, 0}; // pending bits, their count
        int size = 9, next = 258;
        put(out, bits, 256, size);
        int prefix = symbols[0] & 0xff;
        for (int i = 1; i < symbols.length; i++) {
            int symbol = symbols[i] & 0xff;
            Integer code = table.get(prefix << 8 | symbol);
            if (code != null) {
                prefix = code;
                continue;
            }
            put(out, bits, prefix, size);
            if (next == 4096) {
                put(out, bits, 256, size);
                table.clear();
                size = 9;
                next = 258;
            } else {
                if (next >= 1 << size && size < 12) {
                    size++;
                }
                table.put(prefix << 8 | symbol, next++);
            }
            prefix = symbol;
        }
        put(out, bits, prefix, size);
        if (next >= 1 << size && size < 12) {
            size++;
        }
        put(out, bits, 257, size);
        if (bits[1] > 0) {
            out.write(bits[0]);
        }
        return out.toByteArray();
    }

    private static void put(ByteArrayOutputStream out, int[] bits, int code, int size) {
        bits[0] |= code << bits[1];
        bits[1] += size;
        while (bits[1] >= 8) {
            out.write(bits[0] & 0xff);
            bits[0] >>>= 8;
            bits[1] -= 8;
        }
    }

    private static void writeShort(OutputStream os, int value) throws IOException {
        os.write(value & 0xff);
        os.write((value >> 8) & 0xff);
    }
}
