/*
 * Screen for entering a new note as a title and a body. The database connection is opened in
 * onCreate and closed in onDestroy. The save button checks both fields, inserts the note, and then
 * returns to the notes list. The cancel button leaves without saving, and the clear button empties
 * both fields.
 */
package english.urdu.dictionary.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import english.urdu.dictionary.DBManager.DBManager;
import english.urdu.dictionary.R;

public class AddNotes extends Activity implements View.OnClickListener {

    Button saveBtn, cancelBtn, clearBtn;
    EditText titleEditText;
    EditText wordEditText;

    private DBManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add Notes");
        setContentView(R.layout.add_notes);

        saveBtn = (Button) findViewById(R.id.btnsave);
        cancelBtn = (Button) findViewById(R.id.btncancel);
        clearBtn = (Button) findViewById(R.id.btnclear);

        titleEditText = (EditText) findViewById(R.id.ettitle);
        wordEditText = (EditText) findViewById(R.id.etnotes);

        // The connection stays open for the whole life of the activity so that a save can insert
        // at any time.
        dbManager = new DBManager(this);
        dbManager.open();

        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnsave:
                final String title = titleEditText.getText().toString();
                final String word = wordEditText.getText().toString();

                // Values count as empty after trimming, so "   " is rejected. The title is checked
                // first, so only the first empty field shows an error. The untrimmed text is what
                // gets inserted.
                if (titleEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    titleEditText.setError("Please Enter Some Text");
                } else if (wordEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    wordEditText.setError("Please Enter Some Text");
                } else {

                    dbManager.insert(title, word);

                    // With CLEAR_TOP and standard launch mode, an existing AddNotesActivity and
                    // everything above it are finished and the list is relaunched, so it queries
                    // the new row.
                    Intent main = new Intent(AddNotes.this, AddNotesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                }
                break;
            case R.id.btncancel:
                // Nothing is written to the database on this path.
                finish();
                break;

            case R.id.btnclear:
                titleEditText.setText("");
                wordEditText.setText("");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbManager.close();
    }
}
