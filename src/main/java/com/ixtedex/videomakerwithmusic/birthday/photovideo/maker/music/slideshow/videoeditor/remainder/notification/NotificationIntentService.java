/*
 * Checks every stored birthday and posts reminders, running on the IntentService worker thread one
 * intent at a time. onHandleIntent sends ACTION_START and BOOT_BROADCAST_RECEIVER to
 * checkBirthdays and cancels a notification for ACTION_DELETE. checkBirthdays copies all rows into
 * recordsById, rewrites each row's next-birthday and days-remaining columns through
 * scheduleBirthdayRecord, then notifies when a row's day and month match today, or when the days
 * until the birthday equal the row's reminder value and that value is 1, 2 or 7.
 * showBirthdayNotification loads the photo, crops it with makeCircularBitmap and posts it under a
 * random id on the "default" channel.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.Birthday_list_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.BirthdayDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

 @SuppressLint("WrongConstant")
public class NotificationIntentService extends IntentService
{

    /**
     * Row copies keyed 0, 1, 2… in cursor order, with nextRecordIndex as the next key;
     * daysRemaining is written by scheduleBirthdayRecord, and the two day-month strings hold
     * "dd-MM" text for the comparison in checkBirthdays.
     */
    BirthdayDatabase dbHelper;
    int daysRemaining;
    HashMap<Integer,ArrayList<String>> recordsById=new HashMap<>();
    int nextRecordIndex=0;
    String todayDayMonth, birthdayDayMonth;


    public static Intent createDeleteIntent(Context context)
    {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction("ACTION_DELETE");
        return intent;
    }

    public static Intent createStartIntent(Context context)
    {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction("ACTION_START");
        return intent;
    }

    /**
     * Paints a filled oval on a transparent ARGB_8888 bitmap of the source's size, then draws the
     * source with SRC_IN so only pixels inside the oval remain; a non-square photo becomes an
     * ellipse. The source is recycled, so callers must not use it afterwards.
     */
    private Bitmap makeCircularBitmap(Bitmap source)
    {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect bounds = new Rect(0, 0, source.getWidth(), source.getHeight());


        RectF ovalBounds = new RectF(bounds);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(ovalBounds, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, bounds, bounds, paint);
        source.recycle();
        return output;
    }

    private void checkBirthdays() {

        Cursor cursor=dbHelper.getAllBirthdays();
        // The fields live on the service instance, so they are reset before each pass to drop rows
        // from an earlier intent.
        recordsById.clear();
        nextRecordIndex=0;
        if(cursor.getCount()!=0) {
            while (cursor.moveToNext()) {
                // Columns 0 to 6 map, in order, to scheduleBirthdayRecord's parameters id,
                // photoPath, name, birthdate, reminderDays, nextBirthday and storedDaysRemaining.
                ArrayList<String> eachRecord = new ArrayList<>();
                eachRecord.add(cursor.getString(0));
                eachRecord.add(cursor.getString(1));
                eachRecord.add(cursor.getString(2));
                eachRecord.add(cursor.getString(3));
                eachRecord.add(cursor.getString(4));
                eachRecord.add(cursor.getString(5));
                eachRecord.add(cursor.getString(6));
                recordsById.put(nextRecordIndex, eachRecord);
                nextRecordIndex++;
            }

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Date currentTime = Calendar.getInstance().getTime();
            String formattedCurrentDate = formatter.format(currentTime);

            if (recordsById.size()>0) {
                // Keys were stored 0 to size-1 in order, so this index reaches every row.
                for (int index=0;index< recordsById.size();index++) {
                    ArrayList<String> eachRecord = recordsById.get(index);
                    // The database is updated here, but the checks below still read this row's
                    // values as copied before the update.
                    scheduleBirthdayRecord(eachRecord.get(0),eachRecord.get(1),eachRecord.get(2),eachRecord.get(3),eachRecord.get(4),eachRecord.get(5),eachRecord.get(6));

                    // The first five characters of "dd-MM-yyyy" give day and month, e.g. "14-08"
                    // for "14-08-2024", so a birthday matches every year.
                    todayDayMonth = formattedCurrentDate.substring(0, 5);
                    birthdayDayMonth = eachRecord.get(3).substring(0, 5);
                    if (todayDayMonth.equals(birthdayDayMonth)) {
                        showBirthdayNotification(eachRecord.get(2)," has a birthday today!",eachRecord.get(1));
                    }
                    try{
                        // The birthday's "dd-MM" is read in this year, or in the next once this
                        // year's day has passed. Example: birthdate "16-08-1995" and today
                        // "14-08-2024" differ by 2 days; a January birthday seen in late December
                        // is days ahead, and 29 February counts in a leap year.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        // Six characters keep the trailing dash, so appending the year forms a
                        // full date such as "16-08-2024".
                        String dayMonth = eachRecord.get(3).substring(0, 6);
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        Date firstDate = sdf.parse(dayMonth + year);

                        Date secondDate = sdf.parse(formattedCurrentDate);
                        // Today is not before itself, so a birthday falling today yields 0 days
                        // rather than a year ahead.
                        if (firstDate.before(secondDate)) firstDate = sdf.parse(dayMonth + (year + 1));

                        long diff = firstDate.getTime() - secondDate.getTime();
                        // Rounded, so a day made 23 hours long by a clock change still counts.
                        long dayDifference = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));

                        // The reminder value must equal the day count exactly; a match at any
                        // count other than 1, 2 or 7 posts nothing.
                        if (eachRecord.get(4) != null && dayDifference==Long.parseLong(eachRecord.get(4))) {
                            if (dayDifference == 1) {
                                showBirthdayNotification(eachRecord.get(2), " has a birthday tomorrow !",eachRecord.get(1));
                            } else if (dayDifference == 2 ) {
                                showBirthdayNotification(eachRecord.get(2), " has a birthday after 2 days !",eachRecord.get(1));
                            }else if (dayDifference==7) {
                                showBirthdayNotification(eachRecord.get(2), " has a birthday after 7 days !",eachRecord.get(1));
                            }
                        }

                    }catch(ParseException e){
                        Log.i("_test","TEST Exception" +e.getMessage());
                    }
                }

            }
        }
        cursor.close();
    }

    /**
     * When the stored next birthday is before today, only its year is advanced by one and the
     * stored day count is written back unchanged; otherwise the day count is recomputed and the
     * date kept. Example: "10-03-2023" with today "15-05-2024" becomes "10-03-2024", still past,
     * so a later run moves it one more year.
     */
    private void scheduleBirthdayRecord(String id,String photoPath,String name,String birthdate,String reminderDays,String nextBirthday,String storedDaysRemaining) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date todayDate = Calendar.getInstance().getTime();
        String formattedCurrentDate = formatter.format(todayDate);

        Date nextBirthdayDate = parseDate(nextBirthday);
        Date currentDate = parseDate(formattedCurrentDate);
        if (nextBirthdayDate.compareTo(currentDate) < 0) {
            String[] dateParts= nextBirthday.split("-");
            int nextYear=Integer.parseInt(dateParts[2])+1;
            String newYearDate=dateParts[0]+"-"+dateParts[1]+"-"+nextYear;
            dbHelper.updateBirthday(id,photoPath,name, birthdate, reminderDays, newYearDate,Integer.parseInt(storedDaysRemaining));
        } else {
            long difference = nextBirthdayDate.getTime() - currentDate.getTime();
            // Both dates are midnight of their day, so this counts whole days, rounded so a day
            // made 23 hours long by a clock change still counts. Example: next "20-05-2024" and
            // today "15-05-2024" give 5.
            daysRemaining = (int) Math.round(difference / (double) (1000 * 60 * 60 * 24));
            dbHelper.updateBirthday(id,photoPath,name, birthdate, reminderDays, nextBirthday, daysRemaining);
        }
    }

    private void showBirthdayNotification(String name,String message,String photoPath)
    {

        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap photo;
        // An empty photo path, or a photo that no longer decodes, falls back to the bundled icon.
        if (!photoPath.matches("")) {
            photo = BitmapFactory.decodeFile(photoPath);
            if (photo == null) photo = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        } else {

            photo = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        }

        Random random = new Random();
        // The id falls in 1 to 1000; a repeated id makes the later notification replace the
        // earlier one.
        int notificationId = random.nextInt(1000) + 1;
        Log.e("Notiid", "is " + notificationId);
        Intent intent = new Intent(this, NotificationIntentService.class);
        intent.putExtra("notiid", notificationId);
        intent.setAction("ACTION_DELETE");
        PendingIntent.getService(this, notificationId, intent, 0);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; creating the same channel id again updates it instead
        // of adding a second channel, so this can run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("default",
                    "Channel name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Channel description");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"default");
        builder.setContentTitle(name+message);
        builder.setAutoCancel(true);
        builder.setColor(getResources().getColor(R.color.colorAccent));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setSound(defaultUri);
        builder.setSmallIcon(R.drawable.ic_launcher_background);
        builder.setLargeIcon(makeCircularBitmap(photo));
        // Tapping opens Birthday_list_Activity; the notification id as request code keeps each
        // notification's PendingIntent separate.
        builder.setContentIntent(PendingIntent.getActivity(this, notificationId, new Intent(this, Birthday_list_Activity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        // Dismissal goes to NotificationEventReceiver, which starts this service with
        // ACTION_DELETE built by createDeleteIntent; that intent has no "notiid" extra, so
        // onHandleIntent reads the default 0.
        builder.setDeleteIntent(NotificationEventReceiver.getDeletePendingIntent(this));
        NotificationManager localNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        localNotificationManager.notify(notificationId, builder.build());
    }

    /**
     * Returns null when the text does not parse. The default lenient parsing rolls out-of-range
     * fields forward, so "31-02-2024" becomes 2 March 2024.
     */
    private Date parseDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        try{
            Date parsedDate = inputFormat.parse(date);
            System.out.println(parsedDate);
            return parsedDate;
        }catch(ParseException e){
            e.printStackTrace();
            return null;
        }
    }

    public NotificationIntentService()
    {
        // The name is given to the IntentService worker thread.
        super(NotificationIntentService.class.getSimpleName());
        this.dbHelper = new BirthdayDatabase(this);
    }

    @Override
    public void onHandleIntent(final Intent intent)
    {
        Log.d(getClass().getSimpleName(), "onHandleIntent, started handling a notification event");
        try
        {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String action = intent.getAction();
            // Any other action does nothing beyond the finally block.
            if ("ACTION_START".equals(action) || "BOOT_BROADCAST_RECEIVER".equals(action))
            {
                checkBirthdays();
            }
            else if ("ACTION_DELETE".equals(action))
            {
                Log.e(getClass().getSimpleName(), "onReceive delete notification action, starting notification service to handle delete");
                notificationManager.cancel(intent.getIntExtra("notiid",0));
                return;
            }

        }
        finally
        {
            // Runs for every intent, including the early return after ACTION_DELETE.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }

    }
}
