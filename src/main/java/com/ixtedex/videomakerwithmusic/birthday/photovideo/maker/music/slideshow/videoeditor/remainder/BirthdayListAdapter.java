/*
 * Binds a map of birthday records, keyed by list position, to row views showing the name, the
 * birth date, a photo and the time left until a stored target date. Each record is a list of
 * strings read by index: 0 ID, 1 image path, 2 name, 3 birth date, 4 reminder value, 5 target date
 * in dd-MM-yyyy, 6 elapsed-day count. For every row, getView builds fresh click listeners that
 * copy that row's values. Those listeners reach back into the adapter for its context, records,
 * database helper and ad settings. The image loader singleton is configured each time an adapter
 * is constructed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("WrongConstant")
class BirthdayListAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because the edit listeners cast it in order to finish the screen.
     */
    Context context;
    ImageLoader imageLoader;
    /**
     * These view fields are overwritten on every getView call, so after binding they refer only to
     * the last inflated row.
     */
    ImageView editButton, notifyIcon, shareButton;
    /**
     * getView calls records.get(position), so keys must run from 0 to size minus 1; a missing key
     * yields null and the bind throws.
     */
    HashMap<Integer, ArrayList<String>> records;
    LayoutInflater inflater;
    String startDate, remainingText;
    MyTextView birthDateText, nameText, remainsText;
    BirthdayDatabase dbHelper;
    String imagePath;
    CircleImageView photoView;
    AdConfig adConfig;

    public BirthdayListAdapter(Context context, HashMap<Integer, ArrayList<String>> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
        initImageLoader();
        dbHelper = new BirthdayDatabase(this.context);
        adConfig = new AdConfig(context);
    }

    private String[] splitDate(String date) {
        return date.split("-");
    }

    private DateTime parseDate(String date) {
        String[] parts = splitDate(date);
        // Index 2 is the year, 1 the month and 0 the day: "05-03-2024" becomes 5 March 2024 at
        // local midnight. Fewer than three parts, or a part that is not a number, throws.
        LocalDate localDate = new LocalDate(Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[0].trim()));
        return localDate.toDateTimeAtStartOfDay();
    }

    private Period createPeriod(DateTime startDateTime, DateTime endDateTime) {
        // The period runs from end (today) to start (the target), so a target in the future gives
        // positive fields.
        return new Period(endDateTime, startDateTime, PeriodType.yearMonthDay());
    }

    private void updateRemainingText(DateTime startDateTime, DateTime endDateTime) {
        Period period = createPeriod(startDateTime, endDateTime);
        int days = period.getDays();
        int months = period.getMonths();
        // Only the month and day fields are read. For example, today 10-01-2024 and target
        // 15-03-2024 give 2 months 5 days, shown as "2 month 5 day left"; when both are zero the
        // text is "Today".
        remainingText = (days == 0 && months == 0) ? "Today" : months + " month " + days + " day left";
        this.remainsText.setText(remainingText);
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this.context);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        // Memory and disk caching plus EXIF orientation apply to every displayImage call that
        // passes no options of its own.
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        configBuilder.defaultDisplayImageOptions(optionsBuilder.build());
        imageLoader.init(configBuilder.build());
    }


    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call, and convertView is not reused.
        convertView = inflater.inflate(R.layout.birthday_itemlist, null);
        nameText = convertView.findViewById(R.id.txtuser_name);
        birthDateText = convertView.findViewById(R.id.txtuser_bdate);
        editButton = convertView.findViewById(R.id.edit_record);
        photoView = convertView.findViewById(R.id.c_imageview);
        notifyIcon = convertView.findViewById(R.id.notifi);
        remainsText = convertView.findViewById(R.id.txtremains);
        ImageView deleteButton = convertView.findViewById(R.id.btn_delete);
        shareButton = convertView.findViewById(R.id.share_detail);

        ArrayList<String> record = records.get(position);

        nameText.setText(record.get(2));
        birthDateText.setText(record.get(3));
        startDate = record.get(5);
        DateTime startDateTime = parseDate(startDate);
        // Today is formatted and parsed again with the same dd-MM-yyyy pattern, so both ends are
        // local midnights and the period counts whole days.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = Calendar.getInstance().getTime();
        String strDate = dateFormat.format(date);
        DateTime endDateTime = parseDate(strDate);
        updateRemainingText(startDateTime, endDateTime);

        this.imagePath = record.get(1);
        // matches("") is true only for the empty string, and that case shows the default drawable.
        if (!this.imagePath.matches("")) {
            Uri imageUri = Uri.fromFile(new File(this.imagePath));
            // The file URI is decoded before loading, so escaped characters in the path are turned
            // back into the original characters.
            ImageLoader.getInstance().displayImage(Uri.decode(imageUri.toString()), photoView);
        } else {
            photoView.setImageResource(R.drawable.ic4);
        }

        // Each listener receives this row's values now, because the shared view fields will point
        // at later rows.
        deleteButton.setOnClickListener(new DeleteClickListener(this, position, record.get(0), record.get(1)));
        shareButton.setOnClickListener(new ShareClickListener(this, position, record.get(0)));
        notifyIcon.setOnClickListener(new ReminderClickListener(this, position, record.get(0), record.get(1), record.get(2), record.get(3), record.get(4), record.get(5), record.get(6)));
        editButton.setOnClickListener(new EditClickListener(this, position, record.get(0), record.get(1), record.get(2), record.get(3), record.get(4), record.get(5), record.get(6)));

        return convertView;
    }
}
