/*
 * Reschedules the daily reminder alarm whenever this broadcast arrives;
 * scheduleDailyNotification's once-per-day date check leaves an alarm set earlier that day
 * unchanged.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NotificationServiceStarterReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationEventReceiver.scheduleDailyNotification(context);
    }

}
