/*
 * Shares one row's name and birth date as plain text through the system chooser.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ShareClickListener implements View.OnClickListener {
    final BirthdayListAdapter adapter;
    /**
     * Copied when the listener is built, so later changes to the records map do not reach this
     * listener.
     */
    final String name;
    final String birthDate;

    public ShareClickListener(BirthdayListAdapter adapter, int position, String id) {
        this.adapter = adapter;
        // Keep this row's values; the adapter's text views point at the last inflated row
        ArrayList<String> record = adapter.records.get(position);
        this.name = record.get(2);
        this.birthDate = record.get(3);
    }

    @Override
    public void onClick(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Personality app");
        // The text has two lines: "Name : " followed by the name, then "Birthdate :" followed
        // directly by the date.
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                "Name : " + name +
                        "\nBirthdate :" + birthDate);
        // The chooser asks the user to pick a target app each time instead of using a default.
        adapter.context.startActivity(Intent.createChooser(sharingIntent, "Share Via"));
    }
}
