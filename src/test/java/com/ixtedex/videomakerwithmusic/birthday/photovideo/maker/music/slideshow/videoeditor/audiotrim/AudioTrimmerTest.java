/*
 * Checks AudioTrimmer against fixture MP3 files, using the external ffprobe tool as an independent
 * decoder to verify the cut it writes. One test reads the sample rate and channel count of a
 * stereo and a mono file, then saves a one-second mono segment and inspects its bytes and frame
 * count. The other test covers open returning null for a WAV file and throwing IOException on
 * bytes that hold no frames. ffprobe must be on the PATH, and the tests must run from the module
 * directory, because the fixture paths are relative.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audiotrim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AudioTrimmerTest {
    static final String MUSIC = "stubs/server/data/music/";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** "sample rate,channels,frames" as ffprobe decodes the file. */
    public static String probe(File mp3) throws Exception {
        // -count_frames makes ffprobe decode the stream, so nb_read_frames counts frames it could
        // actually read. csv=p=0 prints the bare values, so the result compares as one string.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=sample_rate,channels,nb_read_frames", "-of", "csv=p=0", mp3.getPath()).start();
        // The output is decoded with the platform charset and trimmed of its trailing newline.
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    @Test
    public void readsRateAndChannelsAndCutsWholeFramesWithoutTags() throws Exception {
        AudioTrimmer stereo = AudioTrimmer.open(MUSIC + "tone_440.mp3", f -> true);
        assertEquals(44100, stereo.getSampleRate());
        assertEquals(2, stereo.getChannelCount());
        AudioTrimmer mono = AudioTrimmer.open(MUSIC + "tone_660_mono.mp3", f -> true);
        assertEquals(22050, mono.getSampleRate());
        assertEquals(1, mono.getChannelCount());

        // 1 s of MPEG-2 mono = 22050 samples = 38 whole frames of 576 samples, from the first audio frame
        File out = tmp.newFile("cut.mp3");
        mono.saveSegment(out, 0, TimeUtils.toSampleOffset(1, 22050, 1));
        byte[] bytes = Files.readAllBytes(out.toPath());
        // A first byte of 0xff is the start of an MPEG frame sync, so the cut begins directly with
        // audio rather than with a tag.
        assertEquals(0xff, bytes[0] & 0xff);
        // ISO-8859-1 maps each byte to one char, which makes this a byte search for an Info header
        // frame carried over into the cut.
        assertFalse(new String(bytes, StandardCharsets.ISO_8859_1).contains("Info"));
        assertEquals("22050,1,38", probe(out));
    }

    @Test
    public void openGivesNullForOtherTypesAndThrowsOnAFileWithoutFrames() throws Exception {
        // A WAV file yields null rather than an exception.
        assertNull(AudioTrimmer.open(MUSIC + "song.wav", f -> true));
        File text = tmp.newFile("notes.mp3");
        Files.write(text.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));
        try {
            AudioTrimmer.open(text.getPath(), f -> true);
            // This line is reached only if open returns normally on text bytes.
            fail();
        } catch (IOException expected) {
        }
    }
}
