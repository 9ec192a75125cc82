/*
 * Saves reminder code "1" for the row held by the parent listener, shows only the first icon, and
 * closes the dialog.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class ReminderOptionOneListener implements View.OnClickListener {

	final ReminderClickListener parent;
	final ImageView dayOneIcon, dayTwoIcon, weekIcon;
	final Dialog dialog;

	ReminderOptionOneListener(ReminderClickListener parent, ImageView dayOneIcon, ImageView dayTwoIcon, ImageView weekIcon, Dialog dialog) {
		this.parent = parent;
		this.dayOneIcon = dayOneIcon;
		this.dayTwoIcon = dayTwoIcon;
		this.weekIcon = weekIcon;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Stored on the parent too, so this is the value written below and the value a reopened
		// dialog starts from.
		parent.reminderType = "1";
		dayOneIcon.setVisibility(View.VISIBLE);
		dayTwoIcon.setVisibility(View.INVISIBLE);
		weekIcon.setVisibility(View.INVISIBLE);
		// Every column is rewritten with the values captured when the row was bound, not just the
		// reminder column.
		boolean updated = parent.adapter.dbHelper.updateBirthday(parent.id, parent.imagePath, parent.name, parent.birthDate, parent.reminderType, parent.startDate, parent.elapsedDays);
		if (!updated) {
			Toast.makeText(parent.adapter.context, "Data not Updated", Toast.LENGTH_LONG).show();
		}

		// The dialog closes whatever the update returned.
		dialog.dismiss();
	}
}
