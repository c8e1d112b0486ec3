/*
 * Runs a settings screen that turns a daily reminder on or off and sets its time. The status label
 * and the "notify" label both open a radio dialog, which writes 100 or 200 under preference key
 * "0" as soon as a radio changes. The daily label opens a time picker only while the status label
 * reads ON. The picked hour and minute go to NotificationScheduler.setReminder along with
 * AlarmReceiver. The activity is the click listener for its own labels and for the dialog buttons,
 * so onClick dispatches on the view id, and the dialog field holds the most recently built dialog
 * for OK and Cancel to dismiss.
 */
package english.urdu.dictionary.Activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import english.urdu.dictionary.NotificationScheduler;
import english.urdu.dictionary.R;
import english.urdu.dictionary.Receiver.AlarmReceiver;

import java.util.Calendar;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvSetNotify, tvDailyNotify, tvNotifyStatus;
    Dialog dialog;
    /**
     * Last value read from key "0"; it is 0 when the key was never written, and anything other
     * than 100 shows OFF.
     */
    int rbt;
    /**
     * mHour and mMinute seed the time picker and are refreshed to the current time each time it
     * opens.
     */
    int mYear, mMonth, mDay, mHour, mMinute;
    RadioButton rbtOn, rbtOff;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvSetNotify = (TextView) findViewById(R.id.notify);
        tvDailyNotify = (TextView) findViewById(R.id.dailynotify);
        tvNotifyStatus = (TextView) findViewById(R.id.tvnotifystatus);

        // All three labels route to this activity's onClick, which tells them apart by view id.
        tvSetNotify.setOnClickListener(this);
        tvNotifyStatus.setOnClickListener(this);
        tvDailyNotify.setOnClickListener(this);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Notification state is stored under key "0": 100 = on, 200 = off
        rbt = sharedPreferences.getInt("0", 0);
        Log.d("TAG", "onCreate:radio status " + rbt);
        if (rbt == 100) {
            tvNotifyStatus.setText("ON");

        } else {
            tvNotifyStatus.setText("OFF");
        }

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


    }

    @Override
    public void onClick(View view) {
        String radioName;
        // The rdon and rdoff radios also send clicks here but match no case; their choice is
        // handled by the radio group listener in setNotification.
        switch (view.getId()) {
            case R.id.notify:

                setNotification();

                break;
            case R.id.tvnotifystatus:
                setNotification();

                break;

            case R.id.dailynotify:
                radioName = tvNotifyStatus.getText().toString();
                // The label, not the stored preference, decides whether the time picker may open.
                // The label is refreshed from preferences in onCreate and whenever the dialog
                // closes.
                if (radioName.equalsIgnoreCase("on")) {
                    tvNotifyStatus.setText("ON");
                    getTimePickerDialog();
                } else {

                    Toast.makeText(SettingsActivity.this, "Please Turn ON Notification First...!!!", Toast.LENGTH_SHORT).show();
                }


                break;

            // OK re-reads the stored value to set the label; dismissing then runs the dismiss
            // listener, which sets the same label from the same value again.
            case R.id.btnok:

                rbt = sharedPreferences.getInt("0", 0);
                if (rbt == 100) {
                    tvNotifyStatus.setText("ON");

                } else {
                    tvNotifyStatus.setText("OFF");
                }
                dialog.dismiss();
                break;

            // Cancel does not undo a radio change, because each change was committed when it was
            // checked.
            case R.id.btncancel:
                dialog.dismiss();
                break;

        }


    }

    /**
     * Builds a fresh dialog on every call and replaces the dialog field. No radio is checked from
     * the stored value here, so the radios start in whatever state the layout gives them.
     */
    private void setNotification() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.daily_notification);
        dialog.setCancelable(true);
        // Cancel and Back close the dialog too, and a radio change is committed already.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tvNotifyStatus.setText(sharedPreferences.getInt("0", 0) == 100 ? "ON" : "OFF");
            }
        });
        rbtOn = (RadioButton) dialog.findViewById(R.id.rdon);
        rbtOff = (RadioButton) dialog.findViewById(R.id.rdoff);
        final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radiogroup);
        Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btnok);
        dialog.show();
        // Widens the dialog window to the screen width while its height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rbtOn.setOnClickListener(this);
        rbtOff.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // Each change is written and committed synchronously, so the stored value is in place
        // before OK or Cancel is pressed.
        group.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup rg, int checkedId) {
                        switch (checkedId) {
                            case R.id.rdon:

                                // String.valueOf(0) is "0", the same key that onCreate and the
                                // dismiss listener read.
                                editor.putInt(String.valueOf(0), 100);

                                break;

                            case R.id.rdoff:
                                editor.putInt(String.valueOf(0), 200);

                                break;
                        }
                        editor.commit();
                    }

                }
        );


    }

    /**
     * Opens the picker at the current time in 12-hour mode, since the last argument turns off
     * 24-hour view.
     */
    private void getTimePickerDialog() {

        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        // hourOfDay is on a 24-hour scale and minute is not zero-padded, so
                        // picking 7:05 PM shows "Time 19:5".
                        Toast.makeText(SettingsActivity.this, "Time " + hourOfDay + ":" + minute, Toast.LENGTH_SHORT).show();
                        NotificationScheduler.setReminder(SettingsActivity.this, AlarmReceiver.class, hourOfDay, minute);

                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }


}
