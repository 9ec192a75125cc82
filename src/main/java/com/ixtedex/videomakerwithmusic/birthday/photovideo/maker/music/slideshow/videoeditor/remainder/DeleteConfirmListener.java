/*
 * Acts on the delete confirmation dialog. YES deletes the database row, removes the row's image
 * file, and rebuilds the adapter's records from a fresh query. It then refreshes the list, reveals
 * the empty-list text when no rows remain, and shows a toast. No just cancels the dialog. Every
 * value it uses comes from the DeleteClickListener passed in.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final DeleteClickListener clickListener;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                // deleteBirthday returns a positive count when a row was removed. A result of 0
                // leaves the file, the list and the adapter untouched and only shows the failure
                // toast.
                if(clickListener.adapter.dbHelper.deleteBirthday(clickListener.recordId) > 0) {

                    // An empty path means the record has no image file. imagePath must be non-null
                    // here, because matches is called on it.
                    if (!clickListener.imagePath.matches("")) {
                        File file = new File(clickListener.imagePath);
                        // The result of delete is ignored, so a missing file does not stop the
                        // list from refreshing.
                        file.delete();
                    }

                    // The map is cleared two lines later, so its final content comes only from the
                    // database query.
                    clickListener.adapter.records.remove(clickListener.position);
                    Cursor cursor = clickListener.adapter.dbHelper.getAllBirthdays();
                    clickListener.adapter.records.clear();
                    // Keys restart at 0, so they stay contiguous after a deletion. For example,
                    // rows 0, 1 and 2 with row 1 deleted are rebuilt as keys 0 and 1.
                    int rowIndex = 0;
                    while (cursor.moveToNext()) {
                        ArrayList<String> record = new ArrayList<>();
                        // Reads columns 0 to 6 in cursor order, so getAllBirthdays must return at
                        // least seven columns.
                        record.add(cursor.getString(0));
                        record.add(cursor.getString(1));
                        record.add(cursor.getString(2));
                        record.add(cursor.getString(3));
                        record.add(cursor.getString(4));
                        record.add(cursor.getString(5));
                        record.add(cursor.getString(6));
                        clickListener.adapter.records.put(rowIndex, record);
                        rowIndex++;
                    }
                    cursor.close();


                    // Notifies the adapter only after the rebuild, so the list is redrawn from the
                    // new map.
                    clickListener.adapter.notifyDataSetChanged();
                    if (clickListener.adapter.records.isEmpty()) {
                        // Uses a static view on Birthday_list_Activity, so that activity must
                        // already have set it. The empty text is only shown here, never hidden.
                        Birthday_list_Activity.emptyText.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(clickListener.adapter.context, "Deleted", Toast.LENGTH_LONG).show();
                }
                    else{

                        Toast.makeText(clickListener.adapter.context, "Data not Deleted", Toast.LENGTH_LONG).show();

                    }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                // No closes the dialog without touching the database or the list.
                dialog.cancel();
                break;
        }
    }
}
