package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ffmpeg commands one after another on a worker thread, as a process of the machine's ffmpeg
 * program, and tells the listener each log line, then the result, on the main thread.
 */
public class FfmpegExecutor {
    private static FfmpegExecutor instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FfmpegExecutor getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegExecutor();
        }
        return instance;
    }

    // The ffmpeg program needs no loading, so there is nothing to report.
    public void addCallback(FfmpegCallback callback) {
    }

    public void runCommand(String[] command, FfmpegListener listener) {
        mainHandler.post(listener::onStart);
        worker.execute(() -> {
            List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
            args.addAll(Arrays.asList(command));
            StringBuilder log = new StringBuilder();
            int rc;
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                // readLine also ends a line at '\r', which ffmpeg writes after each statistics line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    log.append(line).append('\n');
                    String info = line;
                    mainHandler.post(() -> listener.onProgress(info));
                }
                rc = process.waitFor();
            } catch (IOException | InterruptedException e) {
                log.append(e);
                rc = 1;
            }
            boolean success = rc == 0;
            mainHandler.post(() -> {
                if (success) {
                    listener.onSuccess(log.toString());
                } else {
                    listener.onFailure(log.toString());
                }
                listener.onFinish();
            });
        });
    }
}
