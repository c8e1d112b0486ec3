/*
 * Posts a fixed "Word Of The Day" notification as soon as the button is tapped. Tapping the
 * notification opens Notificationview, with a back stack built from that activity's declared
 * parents.
 */
package english.urdu.dictionary;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import english.urdu.dictionary.Activity.Notificationview;

public class SetNotificationTime extends AppCompatActivity {

    Button setNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setnotification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setNotification = findViewById(R.id.setnotificationtime);
        setNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setNotificationTime();
            }
        });
    }

    public void setNotificationTime() {


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle("English To Urdu Dictionary");   //Title of Notification
        builder.setContentText("Word Of The Day");  // Word of the day Notification Text

        Intent intent = new Intent(this, Notificationview.class);
        // addParentStack adds Notificationview's parent activities as declared in the manifest, so
        // Back from the opened screen returns through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(Notificationview.class);

        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras
        // on each post.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 0 means each tap replaces the earlier notification instead of adding
        // another one.
        notificationManager.notify(0, builder.build());

    }
}
