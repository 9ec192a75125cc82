/*
 * Opens a dialog for choosing one row's reminder setting. It reads the current value from the
 * database, shows the matching icon, and attaches three option listeners. Those listeners share
 * this listener's fields and write the chosen value back to the table.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

class ReminderClickListener implements View.OnClickListener {

    /**
     * The option listeners read all these fields and set reminderType, so they act as the dialog's
     * shared state.
     */
    String id, imagePath, name, birthDate, reminderType, startDate;
    int elapsedDays;
    final BirthdayListAdapter adapter;

    public ReminderClickListener(BirthdayListAdapter adapter, int position, String id, String imagePath, String name, String birthDate, String reminderType, String startDate, String elapsedDays) {
        this.adapter = adapter;
        this.id = id;
        this.imagePath = imagePath;
        this.name = name;
        this.birthDate = birthDate;
        this.reminderType = reminderType;
        this.startDate = startDate;
        // Throws NumberFormatException if the elapsed-day text is not a whole number.
        this.elapsedDays = Integer.parseInt(elapsedDays);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        final Dialog dialog = new Dialog(this.adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reminder_itemlist);
        LinearLayout oneDayOption = dialog.findViewById(R.id.dayone);
        LinearLayout twoDayOption = dialog.findViewById(R.id.daytwo);
        LinearLayout oneWeekOption = dialog.findViewById(R.id.weekone);

        ImageView dayOneIcon = dialog.findViewById(R.id.iv_one);
        ImageView dayTwoIcon = dialog.findViewById(R.id.iv_two);
        ImageView weekOneIcon = dialog.findViewById(R.id.iv_week);

        // The stored value is read instead of the one captured at bind time, because an option
        // chosen earlier updates the table but not the adapter's records.
        Cursor cursor = this.adapter.dbHelper.getReminderDay(Integer.parseInt(id));
        // getReminderDay has already moved to the first row; if no row exists for this ID, this
        // read throws.
        reminderType = cursor.getString(0);
        cursor.close();
        Log.e("dev_log", "is " + reminderType);
        // Codes 0, 1, 2 and 7 each set one icon pattern; any other value leaves the icons as the
        // layout defines them.
        if (reminderType.equalsIgnoreCase("0")) {
            dayOneIcon.setVisibility(View.INVISIBLE);
            dayTwoIcon.setVisibility(View.INVISIBLE);
            weekOneIcon.setVisibility(View.INVISIBLE);
        } else if ( reminderType.equalsIgnoreCase("1")) {
            dayOneIcon.setVisibility(View.VISIBLE);
            dayTwoIcon.setVisibility(View.INVISIBLE);
            weekOneIcon.setVisibility(View.INVISIBLE);
        } else if (reminderType.equalsIgnoreCase("2")) {
         
            dayOneIcon.setVisibility(View.INVISIBLE);
            dayTwoIcon.setVisibility(View.VISIBLE);
            weekOneIcon.setVisibility(View.INVISIBLE);
        } else if (reminderType.equalsIgnoreCase("7")) {

            dayOneIcon.setVisibility(View.INVISIBLE);
            dayTwoIcon.setVisibility(View.INVISIBLE);
            weekOneIcon.setVisibility(View.VISIBLE);
        }

        // All three listeners share the same icons and dialog, so any choice can switch the icons
        // and close the dialog.
        oneDayOption.setOnClickListener(new ReminderOptionOneListener(this, dayOneIcon, dayTwoIcon, weekOneIcon, dialog));
        twoDayOption.setOnClickListener(new ReminderOptionTwoListener(this, dayOneIcon, dayTwoIcon, weekOneIcon, dialog));
        oneWeekOption.setOnClickListener(new ReminderOptionWeekListener(this, dayOneIcon, dayTwoIcon, weekOneIcon, dialog));

        // Rebinding the rows here gives them new listeners, but it does not reload the records
        // from the table.
        this.adapter.notifyDataSetChanged();
        dialog.show();
    }
}
