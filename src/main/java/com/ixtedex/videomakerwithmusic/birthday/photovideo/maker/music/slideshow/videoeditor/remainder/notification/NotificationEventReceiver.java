/*
 * Sets a repeating daily alarm for 09:00 wall-clock time at most once per calendar day, recording
 * that day in the "datecheck" preferences, and passes alarm and notification-dismiss broadcasts on
 * to NotificationIntentService. scheduleDailyNotification keeps the AlarmManager and PendingIntent
 * in static fields, so a later call in the same process can cancel the earlier alarm before
 * setting a new one. onReceive maps its two actions to the service's start or delete intent, stops
 * a copy of the service that is already running, and starts the new intent 200 ms later.
 * isServiceRunning reads the context field that onReceive sets, so it can only be used after
 * onReceive has stored it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

@SuppressLint("WrongConstant")
public class NotificationEventReceiver extends BroadcastReceiver
{
    /**
     * Static, so they outlive each receiver instance but stay null until scheduleDailyNotification
     * runs in this process; while null, no earlier alarm is cancelled.
     */
    public static PendingIntent alarmIntent;
    public static AlarmManager alarmManager;
    Context context;

    /**
     * Broadcast used as the delete intent of each birthday notification; onReceive turns it into
     * the service's ACTION_DELETE intent.
     */
    public static PendingIntent getDeletePendingIntent(Context context)
    {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction("ACTION_DELETE_NOTIFICATION");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shares request code 0 with the delete broadcast, yet the differing actions make them
     * separate PendingIntents; FLAG_UPDATE_CURRENT makes repeat calls reuse this one, so the alarm
     * set here is the one a later cancel matches.
     */
    private static PendingIntent getStartServicePendingIntent(Context context)
    {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction("ACTION_START_NOTIFICATION_SERVICE");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Walks the running-service list and returns true on the first entry whose class name equals
     * the given class, or false once the list runs out.
     */
    private boolean isServiceRunning(Class<?> serviceClass)
    {

        ActivityManager activityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);

        Iterator<RunningServiceInfo> iterator = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
        do
        {
            if (!iterator.hasNext())
                return false;

        } while (!serviceClass.getName().equals(iterator.next().service.getClassName()));
        return true;
    }

    @SuppressLint("WrongConstant")
    public static void scheduleDailyNotification(Context context)
    {
        // The default never equals a formatted real date, since no day is 00, so the first call
        // ever always goes on to set the alarm.
        String lastSavedDate= context.getSharedPreferences("datecheck", Context.MODE_PRIVATE).getString("noti1", "00-00-0000");


        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date currentTime = Calendar.getInstance().getTime();
        String formattedCurrentDate = formatter.format(currentTime);

        // A second call on the same day leaves the alarm set earlier in place.
        if(lastSavedDate.equalsIgnoreCase(formattedCurrentDate)){
            Log.i("_test", "same Date : ");
            return;
        }
        else {
            if (alarmManager != null) {
                alarmManager.cancel(alarmIntent);
            }

            SharedPreferences shared = context.getSharedPreferences("datecheck", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("noti1", formattedCurrentDate);
            // commit writes synchronously, so today's date is stored before the alarm is replaced.
            editor.commit();
        }



        Calendar calendar = Calendar.getInstance();
        // Today at 09:00:00, or tomorrow's once it has passed: a past trigger would fire at once.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);
        
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The action in this PendingIntent is what onReceive matches to start the service with
        // ACTION_START.
        alarmIntent = getStartServicePendingIntent(context);
        // The alarm repeats daily at 09:00 wall-clock time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Kept for isServiceRunning, which has no context parameter of its own.
        this.context=context;
        String action = intent.getAction();
        // Stays null for any other action; then nothing is started, though a running service is
        // still stopped below.
        Intent serviceIntent = null;
        if ("ACTION_START_NOTIFICATION_SERVICE".equals(action))

        {
            Log.i(getClass().getSimpleName(), "onReceive from alarm, starting notification service");
            serviceIntent = NotificationIntentService.createStartIntent(context);
        }
        else if ("ACTION_DELETE_NOTIFICATION".equals(action))
        {
            Log.i(getClass().getSimpleName(), "onReceive delete notification action, starting notification service to handle delete");
            serviceIntent = NotificationIntentService.createDeleteIntent(context);
        }

        Log.i("_test", "Service Intent : "+ serviceIntent);

        // A running instance is stopped first and the new intent is started only afterwards,
        // through the delayed post below.
        if (isServiceRunning(NotificationIntentService.class)){
            Log.i("_test", "Service Running");
            context.stopService(new Intent(context, NotificationIntentService.class));
        }

        if (serviceIntent != null){
            final Intent finalServiceIntent = serviceIntent;
            // This Handler is bound to the looper of the thread running onReceive, so startService
            // runs on that thread 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startService(finalServiceIntent);

                }
            },200);
        }
    }


}
