/*
 * Fills a vertical RecyclerView with the app list read from PreferenceUtility and handed to
 * MoreAppAdapter, and turns on the action bar's up arrow.
 */
package english.urdu.dictionary.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.R;
import english.urdu.dictionary.adapter.MoreAppAdapter;

/**
 * Lists the apps that SplashActivity stored from the backend.
 */
public class MoreAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);
        // getSupportActionBar returns null when the theme gives no action bar, so this screen's
        // theme must supply one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.moreapp_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is read once in onCreate, so apps stored later appear only when the screen is
        // created again.
        recyclerView.setAdapter(new MoreAppAdapter(this, new PreferenceUtility(this).getApplist()));
    }
}
