/*
 * Handles two kinds of broadcast. After a device boot it re-arms the daily reminder from the hour
 * and minute saved in LocalData. Any other broadcast that reaches it shows the word-of-the-day
 * notification, which opens Notificationview.
 */
package english.urdu.dictionary.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import english.urdu.dictionary.Activity.Notificationview;
import english.urdu.dictionary.LocalData;
import english.urdu.dictionary.NotificationScheduler;

public class AlarmReceiver extends BroadcastReceiver  {

     String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

         // The action is compared case-insensitively, and a broadcast without an action takes the
         // notification branch.
         if(intent.getAction()!=null && context!=null
                 && intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")){
            Log.d(TAG, "onReceive: BOOT_COMPLETED");

            // Alarms are cleared on reboot, so schedule the reminder again
            Class<AlarmReceiver> restarter = AlarmReceiver.class;
            LocalData localData =new LocalData(context);
            NotificationScheduler.setReminder(context, restarter,localData.get_hour(),localData.get_min());

        }
        else {
             Log.d(TAG, "onReceive: ");
             NotificationScheduler.showNotification(context, Notificationview.class,"English To Urdu Dictionary","Word Of The Day");
        }


    }
}
