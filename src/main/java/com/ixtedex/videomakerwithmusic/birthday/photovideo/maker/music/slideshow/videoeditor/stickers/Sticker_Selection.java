/*
 * Shows a two-column grid of stickers listed by the server, downloads the tapped sticker's image
 * to the sticker folder and returns the saved path to the caller. onCreate sets up the banner ad
 * and the grid, then calls loadStickers, whose Volley reply fills stickerItems and attaches a new
 * StickerAdapter. A tap reaches onStickerClick, which sets stickerFileName and starts a
 * DownloadTask. That task shows a progress dialog, writes the file off the main thread, and on
 * success returns the path as "sticker_path" and finishes. A failed load opens an error dialog
 * that can retry or close the screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.StickerItem;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sticker_Selection extends AppCompatActivity implements StickerAdapter.OnStickerClickListener {
    RecyclerView stickerList;
    StickerAdapter stickerAdapter;
    /**
     * Filled by loadStickers and shared with the adapter; onStickerClick looks up the tapped item
     * here by position.
     */
    ArrayList<StickerItem> stickerItems = new ArrayList<>();
    ImageView backButton;
    Dialog downloadDialog;
    CircleProgressBar progressBar;
    /**
     * Holds the most recent download, which the dialog's button cancels.
     */
    DownloadTask downloadTask;
    /**
     * onStickerClick sets stickerFileName before the task starts, and doInBackground and
     * onPostExecute both read it to build the file path.
     */
    String stickerFileName, stickerPath;
    private NetworkInfo activeNetwork;
    AdConfig adConfig;
    RelativeLayout bannerContainer;

    @SuppressLint({"NewApi", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sticker_activity);
        adConfig = new AdConfig(this);
        bannerContainer = findViewById(R.id.banner_container);

        // An ad network value of 0 selects the AdMob banner, and any other value selects the
        // Facebook banner.
        if (adConfig.getAdNetwork() == 0){
            showAdMobBanner();
        } else {
            showFacebookBanner();
        }
        backButton = findViewById(R.id.image_tb);

        backButton.setOnClickListener(v -> onBackPressed());
        stickerList = findViewById(R.id.stickers_recycle);
        // Two columns, to match the square cells the adapter sizes to half the screen width.
        stickerList.setLayoutManager(new GridLayoutManager(this, 2));
        activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        loadStickers();
    }

    /**
     * Builds and shows the non-cancellable progress dialog and stores its bar in progressBar for
     * onProgressUpdate. It runs from onPreExecute, so the bar exists before any progress is
     * published.
     */
    private void showDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.setCancelable(false);

        downloadDialog.setContentView(R.layout.download_popup);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Dialog width is half the visible window frame, so a frame 1080 pixels wide gives 540;
        // the height wraps the content.
        downloadDialog.getWindow().setLayout((int)(displayRectangle.width() * 0.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar = downloadDialog.findViewById(R.id.line_progress);


        Button yesDownload = downloadDialog.findViewById(R.id.btn_yes);
        // The dialog is not cancellable, so this button is the only way to close it early. It
        // cancels the task, deletes a file at AppStorage.basePath plus the sticker name if one
        // exists, and dismisses the dialog; onCancelled then runs instead of onPostExecute, so no
        // result is set.
        yesDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTask.cancel(true);
                File outputFile = new File(AppStorage.basePath + stickerFileName);

                if (outputFile.exists()) {
                    outputFile.delete();
                }
                downloadDialog.dismiss();
            }
        });

        downloadDialog.show();
    }

    /**
     * Requests a smart-size AdMob banner with the unit id from AdConfig and adds it to the banner
     * container.
     */
    public void showAdMobBanner() {
        PublisherAdView mAdView = new PublisherAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }

    /**
     * Shows a non-cancellable dialog with the given title and message. Retry dismisses it and runs
     * loadStickers again, and Not now closes the activity.
     */
    public void showErrorDialog(String title, String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.alter_no_internet, null);
        TextView btnRetry = dialoglayout.findViewById(R.id.btn_retry);
        TextView btnNotnow = dialoglayout.findViewById(R.id.btn_notnow);
        TextView txtTitle = dialoglayout.findViewById(R.id.txt_title);
        TextView txtMsg = dialoglayout.findViewById(R.id.txt_msg);

        txtTitle.setText(title);
        txtMsg.setText(msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialoglayout);
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                loadStickers();
            }
        });

        btnNotnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    public void showFacebookBanner() {

        // A 50-dp-high Facebook banner, added to the container before its ad is loaded.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Requests the list from the server_url string resource plus get_sticker_list and handles the
     * JSON reply on the main thread. Status "1" replaces stickerItems with one item per data row
     * and sets a new adapter. Any other status shows the server's message as a toast and leaves
     * the grid unchanged. A reply that is not valid JSON or lacks a required key opens the error
     * dialog.
     */
    public void loadStickers() {
        StringRequest stringRequest = new StringRequest(getString(R.string.server_url) + "get_sticker_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TAG", response);
                        try {

                            // Every occurrence of the three escaped characters is removed before
                            // parsing, so they cannot sit before the opening brace and cause a
                            // JSONException.
                            JSONObject responseJson = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                            String status = responseJson.getString("status");
                            String message = responseJson.getString("message");

                            if (status.equals("1")) {
                                String stickerUrl = responseJson.getString("sticker_url");
                                JSONArray stickerArray = responseJson.getJSONArray("data");
                                // Cleared first so a retry or repeated load does not append
                                // duplicate rows.
                                stickerItems.clear();

                                for (int i = 0; i < stickerArray.length(); i++) {
                                    JSONObject row = stickerArray.getJSONObject(i);

                                    String id = row.getString("id");
                                    String images = row.getString("images");

                                    StickerItem stickerItem = new StickerItem();

                                    stickerItem.setId(id);
                                    // Each image URL is the shared sticker_url prefix plus the
                                    // row's images value: prefix "S/" and images "a.png" give
                                    // "S/a.png".
                                    stickerItem.setImageUrl(stickerUrl + images);

                                    stickerItems.add(stickerItem);
                                }
                                // The adapter receives this activity as its context, so this
                                // activity's onStickerClick gets the taps.
                                stickerAdapter = new StickerAdapter(Sticker_Selection.this, stickerItems);
                                stickerList.setAdapter(stickerAdapter);
                            } else {
                                Toast.makeText(Sticker_Selection.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("responseData", e.toString());
                            showErrorDialog("Server Error !", "Check your connection and \n try again.");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error types are tested in order, and the first one that matches picks the dialog
                // text. Authentication failures, parse failures and any unlisted type show no
                // dialog and are only logged.
                if (error instanceof NetworkError) {
                    showErrorDialog("No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {

                    showErrorDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError || error instanceof ParseError) {
                    // these errors show no dialog
                } else if (error instanceof NoConnectionError) {
                    showErrorDialog("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showErrorDialog("Connection Timeout error !", "Check your connection and \n try again.");
                }

                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        });


        // A 10-second first timeout and at most one retry; with a backoff multiplier of 1.0,
        // Volley adds the current timeout again before retrying, so the retry allows 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,

                1, 1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * The adapter's click listener calls this with the tapped position; position 3 saves to
     * Sticker_3.png. Each tap starts a new DownloadTask and replaces the one held in downloadTask.
     */
    public void onStickerClick(int position) {

        stickerFileName = "Sticker_" + position + ".png";

        downloadTask = new DownloadTask(this);
        downloadTask.execute(stickerItems.get(position).getImageUrl());
    }

    /**
     * Downloads one URL into the sticker folder off the main thread. doInBackground returns null
     * on success or an error text, which onPostExecute shows. The wake lock is held from
     * onPreExecute until onPostExecute or onCancelled releases it.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;

            try {
                // Only the first URL argument is used.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                File stickerFolder = AppStorage.stickerFolder;
                // mkdir creates only the last folder level, so the parent directory must already
                // exist.
                if (!stickerFolder.exists()) {
                    stickerFolder.mkdir();
                }
                input = connection.getInputStream();
                // The file name is taken from stickerFileName at the moment this line runs.
                output = new FileOutputStream(stickerFolder + "/" + stickerFileName);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
                while ((count = input.read(data)) != -1) {
                    // stop when the task was cancelled
                    if (isCancelled()) {
                        // Cancellation is checked once per chunk. Bytes already written stay in
                        // the file, and onCancelled runs instead of onPostExecute.
                        input.close();
                        return null;
                    }
                    // total is a long, so total * 100 cannot overflow for large files; after 4096
                    // of 8192 bytes this publishes 50.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL or an I/O error, becomes the text that
                // onPostExecute shows as a download error.
                return e.toString();
            } finally {
                // Streams are closed and the connection is dropped on every exit path, including
                // the early returns above.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // null tells onPostExecute that the download succeeded.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off; it is
            // tagged with this class's name.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();
            showDownloadDialog();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The max is set to 100 on each update to match the percentage computed in
            // doInBackground.
            progressBar.setMax(100);
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Released first, so the lock is freed whether the download failed or succeeded.
            wakeLock.release();
            downloadDialog.dismiss();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(context, "Sticker download Sucessfully", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                // The path joins the sticker folder and the file name the same way doInBackground
                // built the output file.
                intent.putExtra("sticker_path", AppStorage.stickerFolder + "/" + stickerFileName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            // onPostExecute is skipped after a cancel, so release the lock here
            if (wakeLock != null && wakeLock.isHeld()) {
                // The null check covers a task cancelled before onPreExecute created the lock.
                wakeLock.release();
            }
        }
    }

    /**
     * Finishes without setting a result, so the caller receives the default cancelled result.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity like the back button, and the super call
        // still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
