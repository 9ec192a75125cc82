/*
 * Downloads a file from a URL on a background thread and saves it as fileName inside directory. It
 * then extracts it there as a zip archive and hands the saved file to a listener on the main
 * thread. The URL is the first argument given to execute. Any exception during download or
 * extraction is caught, and it shows up only as a null file passed to the listener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import net.lingala.zip4j.ZipFile;

public class FileDownloadTask extends AsyncTask<String, String, String> {
    private File downloadedFile;
    private DownloadListener listener;
    private String directory;
    private String targetPath;

    /**
     * targetPath is fixed here as directory, separator, fileName; for example "/data/x" and
     * "a.zip" give "/data/x/a.zip". The same directory is later the extraction target.
     */
    public FileDownloadTask(String directory, String fileName, Context context, DownloadListener listener) {
        this.listener = listener;
        this.directory = directory;
        this.targetPath = directory + File.separator + fileName;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String[] values) {}

    @Override
    public String doInBackground(String[] params) {
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            // If execute is called with no arguments, params[0] throws here and is handled as an
            // ordinary failure.
            URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // This may be -1 when the server sends no length.
            int contentLength = connection.getContentLength();
            input = new BufferedInputStream(connection.getInputStream());
            downloadedFile = new File(targetPath);
            output = new FileOutputStream(downloadedFile);
            // Copies in 1024-byte chunks; count is how many bytes each read actually filled, so
            // only those bytes are written.
            byte[] buffer = new byte[1024];
            long total = 0L;
            int count;
            while ((count = input.read(buffer)) != -1) {
                total += count;
                // Progress is sent as a whole percentage when the length is known. For example,
                // 512 of 2048 bytes gives "25".
                if (contentLength > 0) {
                    publishProgress(new String[]{"" + (int) ((total * 100L) / contentLength)});
                }
                output.write(buffer, 0, count);
            }
            // The output is flushed and closed before unzipping so the archive on disk is
            // complete. The finally block closes both streams again, which has no further effect
            // on already-closed streams.
            output.flush();
            output.close();
            input.close();
            // Every entry is extracted into the download directory; the zip itself stays at
            // targetPath.
            new ZipFile(downloadedFile).extractAll(directory);
            // Both paths return null, so the result parameter carries nothing; only the
            // downloadedFile field tells success from failure.
            return null;
        } catch (Exception e) {
            downloadedFile = null;
            return null;
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onPostExecute(String result) {
        // The listener is called after both success and failure; after a failed download or unzip
        // the file it gets is null.
        if (listener != null) {
            listener.onDownloaded(downloadedFile);
        }
    }

    public interface DownloadListener {
        void onDownloaded(File file);
    }
}
