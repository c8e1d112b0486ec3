/*
 * Shows one randomly chosen dictionary entry in a list: it prepares the bundled database through
 * DatabaseHelper, fetches the row for a random index with getYourData, and binds the "meaning" and
 * "word" columns to two text views with a SimpleCursorAdapter. The cursor and the helper stay open
 * while the screen is shown and are closed in onDestroy.
 */
package english.urdu.dictionary.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import english.urdu.dictionary.DBHelper.DatabaseHelper;
import english.urdu.dictionary.R;

import java.io.IOException;
import java.util.Random;

public class Notificationview extends AppCompatActivity {

    SimpleCursorAdapter adapter;
    ListView list;
    DatabaseHelper mDatabaseHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] from = new String[]{"meaning", "word"};
        int[] to = new int[]{R.id.tv_title, R.id.title_urdu};

        list = (ListView) findViewById(R.id.list);
        mDatabaseHelper = new DatabaseHelper(this);
        try {
            // A failure here is only printed, and the query below still runs.
            mDatabaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int length = 43; // The number of rows of assets/data.sqlite, whose _id runs from 0 to 42
        Random r = new Random();
        // rNo is uniform in 0..42. nextInt excludes its bound, so 43 itself is never picked.
        int rNo = r.nextInt(length);
        Cursor cursor = mDatabaseHelper.getYourData(rNo);
        adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.notification_view, cursor, from, to);

        list.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's cursor is closed before the helper whose connection produced it.
        adapter.getCursor().close();
        mDatabaseHelper.close();
    }
}
