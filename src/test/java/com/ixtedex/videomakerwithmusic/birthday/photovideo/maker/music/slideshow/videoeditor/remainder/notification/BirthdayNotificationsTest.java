package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.BirthdayDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BirthdayNotificationsTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    static String day(int days, int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.add(Calendar.YEAR, years);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /** The titles posted by one daily check over a table holding a bad row and then the given one. */
    List<String> check(int daysAhead, String reminder) {
        BirthdayDatabase db = new BirthdayDatabase(ctx);
        db.getWritableDatabase().delete("birthday_table", null, null);
        db.insertBirthday("", "Bad", "xx-xx-xxxx", "1", day(1, 0), 0);
        // born 28 years back: a 29 February then is one too
        db.insertBirthday("", "Anu", day(daysAhead, -28), reminder, day(daysAhead, 0), daysAhead);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        Robolectric.setupService(NotificationIntentService.class).onHandleIntent(NotificationIntentService.createStartIntent(ctx));
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    @Test
    public void dailyCheckTellsOfBirthdaysWhoseDayHasCome() {
        assertEquals(List.of("Anu has a birthday today!"), check(0, "1"));
        assertEquals(List.of("Anu has a birthday tomorrow !"), check(1, "1"));
        assertEquals(List.of("Anu has a birthday after 2 days !"), check(2, "2"));
        assertEquals(List.of("Anu has a birthday after 7 days !"), check(7, "7"));
        assertEquals(List.of(), check(3, "2"));
    }

    @Test
    public void bootArmsTheDailyCheckWhichStartsTheService() {
        ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm check = alarms.peekNextScheduledAlarm();
        assertEquals(86400000L, check.getIntervalMs());
        alarms.fireAlarm(check);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf((android.app.Application) ctx).getNextStartedService();
        assertEquals("ACTION_START", started.getAction());
    }
}
