/*
 * Checks the daily reminder end to end: the settings switch for notifications and whether it is
 * kept, a picked time that sets a daily alarm and keeps the time in LocalData, and a boot
 * broadcast setting the kept time again. It also checks that the alarm and the word-of-the-day
 * button post a notification whose tap opens Notificationview with one dictionary word. The
 * helpers at the end check the alarm's timing and target and the posted notification.
 */
package english.urdu.dictionary.Activity;

import static english.urdu.dictionary.Activity.TestSupport.app;
import static english.urdu.dictionary.Activity.TestSupport.click;
import static english.urdu.dictionary.Activity.TestSupport.open;
import static english.urdu.dictionary.Activity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ListView;

import english.urdu.dictionary.DBHelper.DatabaseHelper;
import english.urdu.dictionary.LocalData;
import english.urdu.dictionary.R;
import english.urdu.dictionary.Receiver.AlarmReceiver;
import english.urdu.dictionary.SetNotificationTime;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void theNotificationSwitchIsKeptAndOffOnlyToasts() {
        SettingsActivity settings = open(SettingsActivity.class);
        // A fresh install shows notifications as OFF.
        assertEquals("OFF", text(settings, R.id.tvnotifystatus));

        click(settings, R.id.dailynotify);
        // While notifications are off, the daily-time card only toasts and opens no dialog.
        assertEquals("Please Turn ON Notification First...!!!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        click(settings, R.id.notify);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing ON and then OK in the dialog is what stores the switch.
        dialog.findViewById(R.id.rdon).performClick();
        dialog.findViewById(R.id.btnok).performClick();

        assertEquals("ON", text(settings, R.id.tvnotifystatus));
        assertTrue(shadowOf(dialog).hasBeenDismissed());
        // A newly opened settings screen reads ON again, so the choice was stored and not only
        // shown.
        assertEquals("ON", text(open(SettingsActivity.class), R.id.tvnotifystatus));
    }

    @Test
    public void aPickedTimeSchedulesTheDailyReminder() {
        // With this value stored, the daily-time card opens the time picker instead of the toast
        // seen in the first test.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("0", 100).commit();
        SettingsActivity settings = open(SettingsActivity.class);

        click(settings, R.id.dailynotify);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:30 is set on the picker, and the positive button confirms it as a user would.
        picker.updateTime(7, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        // peek leaves the alarm scheduled, so only its fields are read.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertDailyAt(alarm, 7, 30);
        assertEquals(7, new LocalData(app()).get_hour());
        assertEquals(30, new LocalData(app()).get_min());
    }

    @Test
    public void theAlarmPostsTheWordOfTheDayAndABootSetsTheKeptTimeAgain() {
        LocalData kept = new LocalData(app());
        kept.set_hour(21);
        kept.set_min(15);

        // Only the boot broadcast is sent, so the receiver must take 21:15 from LocalData to set
        // the alarm.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertDailyAt(alarm, 21, 15);
        // fireAlarm sends the alarm's PendingIntent; idle then delivers it to the receiver.
        alarms().fireAlarm(alarm);
        TestSupport.idle();

        assertWordOfTheDayPosted();
    }

    @Test
    public void theWordOfTheDayButtonPostsTheNotificationWhichShowsADictionaryWord() {
        SetNotificationTime screen = open(SetNotificationTime.class);

        // The button posts the notification at once, without going through an alarm.
        click(screen, R.id.setnotificationtime);
        Intent opened = assertWordOfTheDayPosted();
        // Opens Notificationview with the intent the tap would open.
        Notificationview word = open(Notificationview.class, opened);

        ListView list = word.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        String english = TestSupport.rowText(list, 0, R.id.tv_title);
        // The shown English word must exist in the dictionary, and its "word" column must match
        // the Urdu text shown.
        Cursor row = new DatabaseHelper(word).searchData(english);
        assertTrue(english, row.moveToFirst());
        assertEquals(row.getString(row.getColumnIndex("word")), TestSupport.rowText(list, 0, R.id.title_urdu));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Next at that time, today if still ahead, else tomorrow, then every day, to AlarmReceiver. */
    private static void assertDailyAt(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        // The trigger time is turned back into local clock time so hour and minute can be
        // compared.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        // The first firing lies within one day: for example, at 08:00 an alarm for 07:30 is set
        // for tomorrow, 23.5 hours ahead.
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The alarm must broadcast to AlarmReceiver, which also handles the boot case.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Checks the posted notification and gives the intent that its tap opens. */
    private static Intent assertWordOfTheDayPosted() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("English To Urdu Dictionary", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Word Of The Day", notification.extras.getString(Notification.EXTRA_TEXT));
        PendingIntent tap = notification.contentIntent;
        Intent[] intents = shadowOf(tap).getSavedIntents();
        // The tap's stack lists the parent screens first, so the last intent is the screen itself.
        Intent opened = intents[intents.length - 1];
        assertEquals(Notificationview.class.getName(), opened.getComponent().getClassName());
        return opened;
    }
}
