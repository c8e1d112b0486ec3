package english.urdu.dictionary;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

/**
 * Sets the daily reminder alarm and posts the notification that it leads to.
 */
public class NotificationScheduler {

    private static final int DAILY_REMINDER_REQUEST_CODE = 100;

    /**
     * Broadcasts to the receiver every day at hour:minute, from today if that time is still ahead,
     * else from tomorrow. The same PendingIntent replaces any earlier alarm. The time is kept in
     * LocalData for a reboot.
     */
    public static void setReminder(Context context, Class<?> receiver, int hour, int minute) {
        LocalData localData = new LocalData(context);
        localData.set_hour(hour);
        localData.set_min(minute);

        Calendar now = Calendar.getInstance();
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, minute);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);
        if (!alarmTime.after(now)) {
            alarmTime.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(context, receiver);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Posts a notification whose tap opens the activity, with its declared parents behind it, and
     * which is removed once tapped.
     */
    public static void showNotification(Context context, Class<?> activity, String title, String text) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(activity);
        stackBuilder.addNextIntent(new Intent(context, activity));
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(DAILY_REMINDER_REQUEST_CODE,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(DAILY_REMINDER_REQUEST_CODE, builder.build());
    }
}
