/*
 * Click handler for one birthday row's delete control. It keeps the row's adapter, list position,
 * database record id and image path so the confirmation dialog can act on them later. On click it
 * shows a No/YES dialog whose buttons are both handled by a DeleteConfirmListener, which reads
 * those fields back from this object. It then restyles the dialog text with the app font and
 * primary color.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

class DeleteClickListener implements View.OnClickListener{
    int position;
    String recordId;
    String imagePath;
    final BirthdayListAdapter adapter;

    DeleteClickListener(BirthdayListAdapter adapter,int position,String recordId,String imagePath) {
        this.adapter = adapter;
        this.position = position;
        this.recordId=recordId;
        this.imagePath=imagePath;

    }

    @Override
    public void onClick(View view) {
        // A single listener serves both buttons and tells them apart by the button id it receives.
        DeleteConfirmListener listener = new DeleteConfirmListener(this);
        AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                .setMessage("Are you sure to delete ?")
                .setNegativeButton("No", listener)
                .setPositiveButton("YES", listener)
                .show();

        // The message view and buttons exist only after show(), so they are looked up after the
        // dialog is built and shown.
        TextView messageText = dialog.findViewById(android.R.id.message);
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        messageText.setTextSize(18);
        negativeButton.setTextSize(16);
        positiveButton.setTextSize(16);
        // The font is loaded from the app's assets on every click and is applied to the message
        // and to both buttons, with the buttons in bold.
        Typeface typeface = Typeface.createFromAsset(adapter.context.getAssets(), "app_font.ttf");
        messageText.setTypeface(typeface);
        negativeButton.setTypeface(typeface, Typeface.BOLD);
        positiveButton.setTypeface(typeface, Typeface.BOLD);
        positiveButton.setTextColor(adapter.context.getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(adapter.context.getResources().getColor(R.color.colorPrimary));
    }
}
