/*
 * Shows the static about screen from the activity_aboutus layout and turns on the action bar's up
 * arrow; it has no other behaviour.
 */
package english.urdu.dictionary.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import english.urdu.dictionary.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



}
