/*
 * Stores the reminder's hour and minute as two ints in the private "reminder" preferences file.
 * Each getter returns 0 when nothing was stored, so an unset time reads as 00:00.
 */
package english.urdu.dictionary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the daily reminder's time, so that AlarmReceiver can set the alarm again after a reboot.
 */
public class LocalData {

    private static final String PREFS_NAME = "reminder";
    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";

    private final SharedPreferences sharedPreferences;

    public LocalData(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int get_hour() {
        return sharedPreferences.getInt(HOUR, 0);
    }

    public void set_hour(int hour) {
        // commit writes before returning, so a LocalData made right after this call reads the new
        // value.
        sharedPreferences.edit().putInt(HOUR, hour).commit();
    }

    public int get_min() {
        return sharedPreferences.getInt(MINUTE, 0);
    }

    public void set_min(int minute) {
        sharedPreferences.edit().putInt(MINUTE, minute).commit();
    }
}
