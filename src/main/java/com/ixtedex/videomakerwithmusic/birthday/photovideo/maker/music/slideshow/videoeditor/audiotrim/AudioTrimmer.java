package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audiotrim;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the MPEG audio (Layer III) frames of an mp3 file and writes a run of them as a new mp3.
 * Offsets are in interleaved samples, as TimeUtils.toSampleOffset gives them.
 */
public class AudioTrimmer {
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};

    private final byte[] data;
    private final List<int[]> frames = new ArrayList<>(); // {offset, length}
    private int sampleRate;
    private int channels;
    private int samplesPerFrame;

    public interface ProgressListener {
        /** Returns false to cancel the reading. */
        boolean onProgress(double fractionComplete);
    }

    private AudioTrimmer(byte[] data) {
        this.data = data;
    }

    /** Returns null for a file that is not an .mp3 or when the listener cancels. */
    public static AudioTrimmer open(String path, ProgressListener listener) throws IOException {
        if (!path.toLowerCase().endsWith(".mp3")) {
            return null;
        }
        AudioTrimmer trimmer = new AudioTrimmer(Files.readAllBytes(new File(path).toPath()));
        return trimmer.readFrames(listener) ? trimmer : null;
    }

    private boolean readFrames(ProgressListener listener) throws IOException {
        int pos = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // ID3v2 tag: 10 byte header, syncsafe size, 10 more bytes when a footer is flagged
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f))
                    + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        while (pos + 4 <= data.length) {
            int length = frameLength(pos);
            if (length == 0 || pos + length > data.length) {
                pos++;
                continue;
            }
            if (frames.isEmpty()) {
                boolean mono = (data[pos + 3] & 0xc0) == 0xc0;
                boolean v1 = (data[pos + 1] & 0x18) == 0x18;
                channels = mono ? 1 : 2;
                samplesPerFrame = v1 ? 1152 : 576;
                sampleRate = rateAt(pos);
                // a Xing/Info frame carries the encoder's header, no audio: leave it out
                int tag = pos + 4 + (v1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
                String name = tag + 4 <= data.length ? new String(data, tag, 4, "ISO-8859-1") : "";
                if (name.equals("Xing") || name.equals("Info")) {
                    pos += length;
                    continue;
                }
            }
            frames.add(new int[]{pos, length});
            pos += length;
            if (!listener.onProgress((double) pos / data.length)) {
                return false;
            }
        }
        if (frames.isEmpty()) {
            throw new IOException("No MPEG audio frames found");
        }
        return true;
    }

    /** The length in bytes of the Layer III frame whose header starts at pos, 0 when there is none. */
    private int frameLength(int pos) {
        int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff;
        int version = (b1 >> 3) & 3; // 0 = MPEG 2.5, 2 = MPEG 2, 3 = MPEG 1
        int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
        if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || (b1 & 0x06) != 0x02
                || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
        return (version == 3 ? 144 : 72) * bitrate / rateAt(pos) + ((b2 >> 1) & 1);
    }

    private int rateAt(int pos) {
        int version = (data[pos + 1] >> 3) & 3;
        return SAMPLE_RATES_V1[(data[pos + 2] >> 2) & 3] / (version == 3 ? 1 : version == 2 ? 2 : 4);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channels;
    }

    /** Writes the frames from sample offset start, length samples long, to out. */
    public void saveSegment(File out, int start, int length) throws IOException {
        int samples = samplesPerFrame * channels;
        int first = Math.min(start / samples, frames.size());
        int end = Math.min(first + length / samples, frames.size());
        try (FileOutputStream output = new FileOutputStream(out)) {
            for (int i = first; i < end; i++) {
                output.write(data, frames.get(i)[0], frames.get(i)[1]);
            }
        }
    }
}
