/*
 * Saves reminder code "2" for the parent's row, shows only the second icon, and closes the dialog.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class ReminderOptionTwoListener implements View.OnClickListener {

	final ReminderClickListener parent;
	final ImageView dayOneIcon, dayTwoIcon, weekIcon;
	final Dialog dialog;

	ReminderOptionTwoListener(ReminderClickListener parent, ImageView dayOneIcon, ImageView dayTwoIcon, ImageView weekIcon, Dialog dialog) {
		this.parent = parent;
		this.dayOneIcon = dayOneIcon;
		this.dayTwoIcon = dayTwoIcon;
		this.weekIcon = weekIcon;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		// Set on the parent so the update below writes this code.
		parent.reminderType = "2";
		dayOneIcon.setVisibility(View.INVISIBLE);
		dayTwoIcon.setVisibility(View.VISIBLE);
		weekIcon.setVisibility(View.INVISIBLE);
		// The whole row is written again from the parent's captured fields, with the elapsed count
		// as an int.
		boolean updated = parent.adapter.dbHelper.updateBirthday(parent.id, parent.imagePath, parent.name, parent.birthDate, parent.reminderType, parent.startDate, parent.elapsedDays);
		if (!updated) {
			Toast.makeText(parent.adapter.context, "Data not Updated", Toast.LENGTH_LONG).show();
		}

		// Dismissal does not depend on the update result.
		dialog.dismiss();
	}
}
