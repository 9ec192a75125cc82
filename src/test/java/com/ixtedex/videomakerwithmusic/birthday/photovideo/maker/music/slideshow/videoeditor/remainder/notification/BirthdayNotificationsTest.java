/*
 * Robolectric tests of the birthday reminder: rows go in through BirthdayDatabase,
 * NotificationIntentService's handler runs directly, and the shadow NotificationManager shows what
 * was posted. check() empties birthday_table, puts an unreadable row before the real one, runs one
 * daily check and returns the titles. The boot test follows BOOT_COMPLETED to the daily alarm and
 * then to the service that alarm starts.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.BirthdayDatabase;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder.ReminderScreensTest;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BirthdayNotificationsTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Read before any test changes the default, so that tearDown can restore it.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Shifts today by days and then by years, in the default zone; day(0, -28) gives today's day
     * and month 28 years back.
     */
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
        // Bad has the same reminder and next date as Anu in the tomorrow case, yet no Bad title is
        // ever expected, so the check must skip an unreadable date and still reach Anu.
        db.insertBirthday("", "Bad", "xx-xx-xxxx", "1", day(1, 0), 0);
        // born 28 years back: a 29 February then is one too
        db.insertBirthday("", "Anu", day(daysAhead, -28), reminder, day(daysAhead, 0), daysAhead);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first leaves only this run's notices in the list.
        nm.cancelAll();
        // Calling the handler directly runs the check synchronously on the test thread.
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
        // 3 days left against reminder "2" posts nothing, while 2 days left against "2" does.
        assertEquals(List.of(), check(3, "2"));
    }

    @Test
    public void daysLeftCountWholeDaysOverAClockChange() {
        // If this zone skips an hour in the next five days, the span is 119 hours, and dividing
        // its milliseconds by 86,400,000 would truncate to 4 rather than 5.
        TimeZone.setDefault(ReminderScreensTest.springingForward());
        check(5, "1");
        Cursor c = new BirthdayDatabase(ctx).getAllBirthdays();
        // The test takes Anu, inserted after Bad, as the cursor's last row and reads the count at
        // column index 6.
        c.moveToLast();
        assertEquals(5, c.getInt(6));
    }

    /**
     * NATIVE mode makes Robolectric decode and draw bitmaps for real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatIsGoneGivesTheIcon() {
        // Nothing creates gone.jpg, so the photo path leads nowhere, and one notification must
        // still be posted.
        new BirthdayDatabase(ctx).insertBirthday(new File(ctx.getFilesDir(), "gone.jpg").getPath(), "Anu", day(0, -28), "1", day(0, 0), 0);
        Robolectric.setupService(NotificationIntentService.class).onHandleIntent(NotificationIntentService.createStartIntent(ctx));
        assertEquals(1, shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void bootArmsTheDailyCheckWhichStartsTheService() {
        // a zone where it is noon now, so 09:00 has passed
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + String.format("%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm check = alarms.peekNextScheduledAlarm();
        assertEquals(86400000L, check.getIntervalMs());
        // At 07:xx UTC, say, the zone above is GMT+5, where it is 12:xx, so a trigger at today's
        // 09:00 would already be past; the test requires one still ahead.
        assertTrue(check.getTriggerAtMs() > System.currentTimeMillis());
        alarms.fireAlarm(check);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The shadow records startService calls instead of running them, so the started intent can
        // be read back.
        Intent started = shadowOf((android.app.Application) ctx).getNextStartedService();
        assertEquals("ACTION_START", started.getAction());
    }
}
