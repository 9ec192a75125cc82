/*
 * Handles the daily alarm broadcast and decides whether to post a reminder notification.
 * StartingActivity writes today's date under "noti" in the "noticheck" preferences whenever it is
 * created. An alarm that finds that mark clears it and posts nothing, and an alarm that finds no
 * mark posts the notification. For example, if the app is opened on Monday, Tuesday's alarm only
 * clears the mark, and Wednesday's alarm posts the notification unless the app was opened again.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

public class NotifyReceiver extends BroadcastReceiver {

    /**
     * The id starts at 100 and is increased after each post, so successive posts from the same
     * instance do not replace each other.
     */
    int notificationId = 100;
    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {

        long time = System.currentTimeMillis();
        String prefsName = "noticheck";
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Only whether the mark is present matters here. Its date value is never compared.
        String date = prefs.getString("noti", null);
        if(date == null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist from API 26. Creating the "default" channel again with
            // the same id does not add a second channel.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("default", "Channel name", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Channel description");
                notificationManager.createNotificationChannel(channel);
            }
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon);
            Intent launchIntent = new Intent(context, StartingActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing StartingActivity forward and removes the
            // activities above it, instead of stacking another copy on top.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means every post reuses one PendingIntent,
            // with its extras refreshed.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The vibration array alternates wait and vibrate durations in milliseconds: wait 1s,
            // vibrate 1s, pause 1s, vibrate 1s, pause 1s. Auto-cancel removes the notification
            // when it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default")
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText("set your close " +
                                    "person birthday reminder using this app, Tap to start"))
                    .setSound(soundUri)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(largeIcon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setWhen(time)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{
                            1000, 1000, 1000, 1000, 1000
                    });

            notificationManager.notify(notificationId, builder.build());
            notificationId++;


        } else {

            SharedPreferences.Editor editor = prefs.edit();
            // Putting null removes the key, so the next alarm finds no mark. commit writes
            // synchronously before onReceive returns.
            editor.putString("noti", null);
            editor.commit();
        }



    }

}
