/*
 * Opens the edit screen for the captured row once the interstitial closes, then finishes the
 * current screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.app.Activity;
import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class EditInterstitialListener implements InterstitialAdManager.InterstitialAdListener {
    final EditClickListener clickListener;

    EditInterstitialListener(EditClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdClosed() {
        // Proceed with edit action
        Birthday_list_Activity.editMode = true;

        // The intent is built from the adapter's context, which the cast below requires to be an
        // Activity.
        Intent editIntent = new Intent(clickListener.adapter.context, AddBirthDetailActivity.class);
        // The extra keys ID, IMG, NAME, BDATE, REMD, SDATE and SELAPSE all carry strings,
        // including the elapsed count.
        editIntent.putExtra("ID", clickListener.id);
        editIntent.putExtra("IMG", clickListener.imagePath);
        editIntent.putExtra("NAME", clickListener.name);
        editIntent.putExtra("BDATE", clickListener.birthDate);
        editIntent.putExtra("REMD", clickListener.reminder);
        editIntent.putExtra("SDATE", clickListener.startDate);
        editIntent.putExtra("SELAPSE", clickListener.elapsedDays);
        // The launch comes first and the list screen is finished afterwards; the cast throws
        // ClassCastException if the context is not an Activity.
        clickListener.adapter.context.startActivity(editIntent);
        ((Activity) clickListener.adapter.context).finish();
    }
}
