/*
 * Drives the birthday reminder screens with Robolectric: the start screen, add form, circle crop
 * screen and list. Their effects are checked through a real BirthdayDatabase, shadowed alarms and
 * notifications, toasts and started intents. Tests share static state through
 * Birthday_list_Activity.editMode and Circle_CropActivity.croppedBitmap, and one test replaces the
 * default time zone. For that reason setUp resets editMode and tearDown restores the zone. Dates
 * are built relative to today by day() in dd-MM-yyyy form. The assertions read row columns 1 to 6
 * as photo path, name, birth date, reminder choice, next birthday and days left.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {
    /**
     * The application context, shared by the database and the system services the tests inspect.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before any test changes the default.
     */
    final TimeZone zone = TimeZone.getDefault();
    BirthdayDatabase db;

    @Before
    public void setUp() {
        // editMode is static, so it is cleared here to keep one test's edit state out of the next.
        Birthday_list_Activity.editMode = false;
        db = new BirthdayDatabase(ctx);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** A zone whose clocks go an hour forward at 02:00 two days from today. */
    public static TimeZone springingForward() {
        // Both calendar fields are read in UTC. Calendar.MONTH is zero-based, which is the form
        // SimpleTimeZone takes.
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        start.add(Calendar.DATE, 2);
        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        end.add(Calendar.DATE, 100);
        // Raw offset 0, with daylight saving starting at 7200000 ms (02:00) two days ahead and
        // ending 100 days ahead. Five days ahead is then 119 hours away, so plain millisecond
        // division by 86400000 would give 4.
        return new SimpleTimeZone(0, "Spring", start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0, 7200000,
                end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), 0, 7200000);
    }

    /** dd-MM-yyyy of today plus the given days and years. */
    static String day(int days, int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.add(Calendar.YEAR, years);
        // Formatted in the current default zone, so a zone set earlier in a test affects the
        // result.
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /**
     * Asserts exactly one row, so a skipped or duplicated save fails here.
     */
    Cursor onlyRow() {
        Cursor c = db.getAllBirthdays();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void pressYes(Dialog dialog) {
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Runs anything the button's handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startArmsTheDailyAlarmsAndTheButtonsWaitForStorage() {
        StartingActivity start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
        // Opening the start screen schedules two alarms. Each repeats every 86400000 ms (24 hours)
        // and fires at 9 o'clock local time.
        assertEquals(2, armed.size());
        ShadowAlarmManager.ScheduledAlarm nudge = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : armed) {
            assertEquals(86400000L, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
            // The alarm whose saved intent has no action is taken to be the nudge.
            if (shadowOf(alarm.operation).getSavedIntent().getAction() == null) nudge = alarm;
        }
        // the nudge is skipped the day after the app was opened, then posted
        assertTrue(nudge.getTriggerAtMs() > System.currentTimeMillis());
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent nudgeIntent = shadowOf(nudge.operation).getSavedIntent();
        // The first delivery posts nothing; the second posts notification 100.
        new NotifyReceiver().onReceive(ctx, nudgeIntent);
        assertEquals(0, shadowOf(nm).size());
        new NotifyReceiver().onReceive(ctx, nudgeIntent);
        assertEquals("Birthday Video Maker", shadowOf(nm).getNotification(100).extras.getString("android.title"));

        ShadowActivity shadow = shadowOf(start);
        // Without storage permission, the button asks for it with request code 101 instead of
        // opening a screen.
        click(start, R.id.btnbirth);
        assertEquals(101, shadow.getLastRequestedPermission().requestCode);
        shadow.clearNextStartedActivities();
        // A denial shows a toast and starts nothing.
        start.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        // A grant reported under request code 102 opens the list screen.
        start.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Birthday_list_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Once the permission is held, each button opens its screen directly.
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(start, R.id.btnbirth);
        assertEquals(AddBirthDetailActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(start, R.id.btnage);
        assertEquals(Birthday_list_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addPicksCropsDatesNamesAndSaves() {
        AddBirthDetailActivity add = Robolectric.buildActivity(AddBirthDetailActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(add);
        // Tapping the avatar starts an ACTION_PICK request.
        click(add, R.id.circle_img);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real drawable from the project gives the crop screen a decodable image. The path is
        // relative to the module directory.
        Uri photo = Uri.fromFile(new File("src/main/res/drawable/icon.png").getAbsoluteFile());
        // Returning the picked photo makes the add screen launch the crop screen with request code
        // 102.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(102, crop.requestCode);
        // The crop screen is built from the launched intent, so it gets exactly what the add
        // screen sent.
        Circle_CropActivity cropper = Robolectric.buildActivity(Circle_CropActivity.class, crop.intent).setup().get();
        click(cropper, R.id.crop_done);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The result intent is empty. The cropped picture reaches the add screen through the
        // static croppedBitmap instead.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertNotNull(Circle_CropActivity.croppedBitmap);

        // a birthday whose day was yesterday comes next year
        String born = day(-1, -28);
        // Splits the date into day, month and year. The picker's month is zero-based, hence the
        // minus one.
        String[] d = born.split("-");
        click(add, R.id.b_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Integer.parseInt(d[2]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[0]));
        // Confirming the picker writes the chosen date into the date field.
        pressYes(picker);
        ((EditText) add.findViewById(R.id.b_name)).setText("Asha");
        click(add, R.id.add_data);

        Cursor row = onlyRow();
        // The photo is written as a non-empty file directly inside the app's files directory.
        assertTrue(new File(row.getString(1)).getParentFile().equals(ctx.getFilesDir()));
        assertTrue(new File(row.getString(1)).length() > 0);
        assertEquals("Asha", row.getString(2));
        assertEquals(born, row.getString(3));
        // A new record stores "1" as its reminder choice.
        assertEquals("1", row.getString(4));
        // The next birthday keeps the birth day and month with next year. If yesterday fell in
        // year Y, a birth year of Y - 28 gives a next birthday in Y + 1.
        assertEquals(born.substring(0, 6) + (Integer.parseInt(day(-1, 0).substring(6)) + 1), row.getString(5));
        // It is 364 or 365 days away, depending on whether a 29 February falls in between.
        assertTrue(row.getInt(6) == 364 || row.getInt(6) == 365);
        assertEquals(Birthday_list_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void anAbandonedCropIsNotSavedAndEmptyFieldsToast() {
        AddBirthDetailActivity add = Robolectric.buildActivity(AddBirthDetailActivity.class).setup().get();
        // Leaves a bitmap in the static field as if a crop had just finished, before backing out
        // without saving.
        Circle_CropActivity.croppedBitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        click(add, R.id.btn_back);
        // Back asks for confirmation, and yes finishes the screen.
        pressYes(ShadowDialog.getLatestDialog());
        assertTrue(add.isFinishing());

        add = Robolectric.buildActivity(AddBirthDetailActivity.class).setup().get();
        // With both fields empty, the toast names both. Each later save fills one field and clears
        // the other, to show the message for each single missing field.
        click(add, R.id.add_data);
        assertEquals("Fill date/name", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.b_date)).setText(day(0, -20));
        click(add, R.id.add_data);
        assertEquals("Fill name", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.b_date)).setText("");
        ((EditText) add.findViewById(R.id.b_name)).setText("Ravi");
        click(add, R.id.add_data);
        assertEquals("Fill date", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.b_date)).setText(day(0, -20));
        click(add, R.id.add_data);
        // The save after the abandoned crop stores an empty photo path, so the leftover bitmap was
        // not used.
        assertEquals("", onlyRow().getString(1));
    }

    @Test
    public void daysLeftCountWholeDaysOverAClockChange() {
        // Set before the screen is created, so its date arithmetic runs in the zone with the clock
        // change.
        TimeZone.setDefault(springingForward());
        AddBirthDetailActivity add = Robolectric.buildActivity(AddBirthDetailActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.b_date)).setText(day(5, -20));
        ((EditText) add.findViewById(R.id.b_name)).setText("Ravi");
        click(add, R.id.add_data);
        // Five calendar days are counted although only 119 hours lie between them.
        assertEquals(5, onlyRow().getInt(6));
    }

    /**
     * The list screen under test, set by each test that reads rows through row().
     */
    Birthday_list_Activity list;

    View row(int position) {
        ListView view = list.findViewById(R.id.bdata_list);
        // Passing a null convertView makes the adapter build a fresh row from its current data on
        // each call.
        return view.getAdapter().getView(position, null, view);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTimeLeftSharesAndDeletes() throws Exception {
        File photo = new File(ctx.getFilesDir(), "1.jpg");
        photo.createNewFile();
        // Mira's next birthday is today, so her row reads "Today".
        db.insertBirthday(photo.getPath(), "Mira", day(0, -30), "1", day(0, 0), 0);
        // One month and two days ahead is what the row's text spells out.
        org.joda.time.LocalDate next = org.joda.time.LocalDate.now().plusMonths(1).plusDays(2);
        db.insertBirthday("", "Dev", day(0, -9), "1", next.toString("dd-MM-yyyy"), 33);
        list = Robolectric.buildActivity(Birthday_list_Activity.class).setup().get();
        assertEquals("Today", text(row(0), R.id.txtremains));
        assertEquals("Dev", text(row(1), R.id.txtuser_name));
        assertEquals("1 month 2 day left", text(row(1), R.id.txtremains));

        row(1).findViewById(R.id.share_detail).performClick();
        // Sharing goes through a chooser, and the actual share intent is carried in EXTRA_INTENT.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text has no space after "Birthdate :".
        assertEquals("Name : Dev\nBirthdate :" + day(0, -9), share.getStringExtra(Intent.EXTRA_TEXT));

        row(0).findViewById(R.id.btn_delete).performClick();
        // Confirming the delete removes the row and also its photo file.
        pressYes(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.exists());
        assertEquals("Dev", onlyRow().getString(2));
        row(0).findViewById(R.id.btn_delete).performClick();
        pressYes(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, db.getAllBirthdays().getCount());
        // The empty-list text appears once the last record is deleted.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtempty).getVisibility());

        // back leaves the list also once the rate count has reached 2
        ctx.getSharedPreferences("apprater", 0).edit().putInt("show_rate", 2).commit();
        click(list, R.id.list_back);
        assertTrue(list.isFinishing());
    }

    @Test
    public void reminderChoiceIsStoredAndKeptByAnEdit() {
        db.insertBirthday("", "Lena", day(3, -25), "1", day(3, 0), 3);
        list = Robolectric.buildActivity(Birthday_list_Activity.class).setup().get();
        View bound = row(0);
        // The bell opens the reminder choice dialog, where iv_one marks the stored choice "1".
        bound.findViewById(R.id.notifi).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, choice.findViewById(R.id.iv_one).getVisibility());
        // Picking one week stores "7" and closes the dialog.
        choice.findViewById(R.id.weekone).performClick();
        assertEquals("7", onlyRow().getString(4));
        assertFalse(choice.isShowing());

        // Editing starts the add screen and finishes the list.
        bound.findViewById(R.id.edit_record).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertTrue(list.isFinishing());
        // The add screen is built from the edit intent, so it loads the chosen record into its
        // fields.
        AddBirthDetailActivity add = Robolectric.buildActivity(AddBirthDetailActivity.class, edit).setup().get();
        EditText name = add.findViewById(R.id.b_name);
        assertEquals("Lena", name.getText().toString());
        name.setText("Lena K");
        click(add, R.id.add_data);
        Cursor row = onlyRow();
        assertEquals("Lena K", row.getString(2));
        // Saving an edit keeps the stored reminder choice and leaves editMode cleared.
        assertEquals("7", row.getString(4));
        assertFalse(Birthday_list_Activity.editMode);
    }
}
