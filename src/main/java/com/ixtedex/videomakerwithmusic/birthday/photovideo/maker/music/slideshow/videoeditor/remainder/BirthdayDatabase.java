/*
 * Stores birthday entries in one SQLite table and offers insert, update, delete and two queries
 * over it, each opening the database through the helper when called. Rows are keyed by the
 * auto-increment ID. Update and delete take that ID as a string, and the reminder lookup takes it
 * as an int. Dates are kept as text in whatever format the caller writes, and the helper never
 * parses them.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BirthdayDatabase extends SQLiteOpenHelper {

    public BirthdayDatabase(Context context) {
        // Schema version 1; raising this number makes the helper call onUpgrade on the next open.
        super(context, "Birthday.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table birthday_table (ID INTEGER PRIMARY KEY AUTOINCREMENT,colimgpath TEXT,colusername TEXT,colbirthdaydate DATE,colreminderday TEXT,colsortdate DATE,colelapseday INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all stored rows and rebuilds it empty, so no
        // data is migrated.
        db.execSQL("DROP TABLE IF EXISTS birthday_table");
        onCreate(db);
    }

    public boolean insertBirthday(String colimgpath, String colusername, String colbirthdaydate, String colreminderday, String colsortdate, int colelapseday) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("colimgpath", colimgpath);
        contentValues.put("colusername", colusername);
        contentValues.put("colbirthdaydate", colbirthdaydate);
        contentValues.put("colreminderday", colreminderday);
        contentValues.put("colsortdate", colsortdate);
        contentValues.put("colelapseday", colelapseday);
        // insert returns the new row ID, or -1 when the insert fails, so the boolean is false only
        // in that case.
        long result = db.insert("birthday_table", null, contentValues);
        return result != -1;
    }

    public boolean updateBirthday(String id, String colimgpath, String colusername, String colbirthdaydate, String colreminderday, String colsortdate, int colelapseday) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // ID is written with the same value used in the where clause, so the key of the matched
        // row stays unchanged.
        contentValues.put("ID", id);
        contentValues.put("colimgpath", colimgpath);
        contentValues.put("colusername", colusername);
        contentValues.put("colbirthdaydate", colbirthdaydate);
        contentValues.put("colreminderday", colreminderday);
        contentValues.put("colsortdate", colsortdate);
        contentValues.put("colelapseday", colelapseday);
        // The count of matched rows is not read, and the method returns true whatever update
        // reports.
        db.update("birthday_table", contentValues, "ID = ?", new String[]{id});
        return true;
    }

    public Integer deleteBirthday(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows matched the ID: 0 when none, and at most 1 because ID is the
        // primary key.
        return db.delete("birthday_table", "ID = ?", new String[]{id});
    }

    public Cursor getAllBirthdays() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows come back sorted by colelapseday, smallest first; the caller owns the cursor and
        // must close it.
        Cursor res = db.rawQuery("select * from birthday_table ORDER BY colelapseday ASC", null);
        return res;
    }

    public Cursor getReminderDay(int id) {
        String query = "SELECT  colreminderday FROM birthday_table WHERE ID = " + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // The cursor is moved to its first row so a caller can read column 0 at once; when no row
        // has this ID, moveToFirst returns false and a later column read throws.
        if (cursor != null)
            cursor.moveToFirst();
        return cursor;
    }
}
