/*
 * Fetches a song list from the app server with Volley, shows the names in a plain list and keeps
 * the matching download URLs in a parallel list. Tapping a row downloads that song on a background
 * task to a fixed file, temp.mp3 under AppStorage.rootPath, replacing any earlier one. On success
 * the screen finishes with RESULT_OK, and the caller finds the track at that fixed path. On
 * failure the screen stays open and shows the error text.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/** Lists the server's songs; the one tapped is downloaded to AppStorage.rootPath/temp.mp3 for the editor. */
public class Online_Music extends AppCompatActivity {
    ListView musicList;
    ProgressBar progressBar;
    /**
     * Parallel to songUrls: both are appended in the same loop, so one list position selects a
     * name and its URL together.
     */
    ArrayList<String> songNames = new ArrayList<>();
    ArrayList<String> songUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_music_activity);
        musicList = findViewById(R.id.music_list);
        progressBar = findViewById(R.id.progressbar);
        // The tapped position indexes songUrls because the adapter shows songNames in the same
        // order.
        musicList.setOnItemClickListener((parent, view, position, id) -> {
            progressBar.setVisibility(View.VISIBLE);
            new DownloadTask().execute(songUrls.get(position));
        });
        loadMusic();
    }

    /**
     * Expects a JSON object with status and message, plus music_url and a data array whose rows
     * carry name and music.
     */
    public void loadMusic() {
        StringRequest stringRequest = new StringRequest(getString(R.string.server_url) + "get_music_list",
                response -> {
                    // Hidden before parsing, so success, a server refusal and bad JSON all end
                    // with the spinner off.
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // status is compared as the string "1"; any other value shows the server's
                        // message instead of a list.
                        if (jObj.getString("status").equals("1")) {
                            String musicUrl = jObj.getString("music_url");
                            JSONArray jarray = jObj.getJSONArray("data");
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject row = jarray.getJSONObject(i);
                                songNames.add(row.getString("name"));
                                // Plain concatenation: music_url "m/" and music "a.mp3" give
                                // "m/a.mp3", so the base must carry its own trailing separator.
                                songUrls.add(musicUrl + row.getString("music"));
                            }
                            musicList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, songNames));
                        } else {
                            Toast.makeText(this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed reply only prints the trace, and the list stays empty.
                        e.printStackTrace();
                    }
                }, error -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.music_no_connection, Toast.LENGTH_SHORT).show();
                });
        // A 10000 ms timeout and one retry; with multiplier 1.0 Volley adds the whole current
        // timeout, so the retry waits 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Returns null on success and the exception text on failure; onPostExecute tells the two apart
     * by that null.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // Connect and read timeouts are 10000 ms each, and every download writes over the
                // same target file.
                FileUtils.copyURLToFile(new URL(urls[0]), new File(AppStorage.rootPath + "/temp.mp3"), 10000, 10000);
                return null;
            } catch (IOException e) {
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                Toast.makeText(Online_Music.this, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                // Tells the caller that temp.mp3 now holds the picked song.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
