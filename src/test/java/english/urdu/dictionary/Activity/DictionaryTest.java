/*
 * Drives both search screens under Robolectric: English prefix filtering, the Urdu on-screen
 * keyboard, and a tapped row opening the details screen. It also checks what the tap and the
 * details buttons write to the history and favourites tables and what they hand to text-to-speech.
 * Row counts and ids come from the bundled dictionary, for example 43 words in all, "book" with
 * _id 2 and "friend" with _id 8.
 */
package english.urdu.dictionary.Activity;

import static english.urdu.dictionary.Activity.TestSupport.click;
import static english.urdu.dictionary.Activity.TestSupport.follow;
import static english.urdu.dictionary.Activity.TestSupport.open;
import static english.urdu.dictionary.Activity.TestSupport.rowText;
import static english.urdu.dictionary.Activity.TestSupport.storeStartUpAnswer;
import static english.urdu.dictionary.Activity.TestSupport.tapRow;
import static english.urdu.dictionary.Activity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import english.urdu.dictionary.DBHelper.DatabaseHelper;
import english.urdu.dictionary.DBManager.DBManagerForFav;
import english.urdu.dictionary.DBManager.DBManagerForHistory;
import english.urdu.dictionary.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    @Before
    public void startUpDone() {
        // Every test starts with the start-up answer "0" stored; tests that need another ad
        // setting store theirs over it.
        storeStartUpAnswer("0");
    }

    @Test
    public void englishPrefixSearchNarrowsTheListAndTheCrossRestoresIt() {
        Activity_Treasure search = open(Activity_Treasure.class);
        ListView list = search.findViewById(R.id.listView);
        assertTrue("the empty banner leaves the list room", list.getHeight() > 0);
        // 43 rows is the whole word list, with no filter applied.
        assertEquals(43, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.inputSearch)).setText("st");

        // "st" keeps only words that begin with it: star, then student.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("star", rowText(list, 0, R.id.tv_meaning));
        assertEquals("student", rowText(list, 1, R.id.tv_meaning));
        // The cross clears the filter, so the full 43 rows come back.
        click(search, R.id.ivclose);
        assertEquals(43, list.getAdapter().getCount());

        DatabaseHelper dictionary = new DatabaseHelper(search);
        // Both cursors must come from the same SQLiteDatabase object, so the helper reuses its
        // open database for each query instead of opening a new one.
        assertSame(((SQLiteCursor) dictionary.getData()).getDatabase(),
                ((SQLiteCursor) dictionary.searchData("st")).getDatabase());
    }

    @Test
    public void withAnotherAdSettingATapStillOpensTheDetails() {
        storeStartUpAnswer("2");
        // With setting "2", both search screens must still open the details screen on a tap.
        for (Class<? extends Activity> screen : List.of(Activity_Treasure.class, SearchUrduToEngActivity.class)) {
            Activity search = open(screen);

            tapRow(search.findViewById(R.id.listView), 0);

            assertEquals(".Activity.Activity_TreasureDetails", TestSupport.startedScreen(search));
        }
    }

    @Test
    public void aTapWritesHistoryAndTheDetailsSpeakAndStoreTheFavourite() {
        Activity_Treasure search = open(Activity_Treasure.class);

        // Row 2 of the unfiltered list is "book", _id 2.
        tapRow(search.findViewById(R.id.listView), 2);
        Activity_TreasureDetails details = follow(search, Activity_TreasureDetails.class);

        // The tap alone writes the history row, as "_id English Urdu".
        assertRows(new DBManagerForHistory(details).open().fetch(), "2 book کتاب");
        assertEquals("2", text(details, R.id.tv_id));
        assertEquals("book", text(details, R.id.tv_title));
        assertEquals("کتاب", text(details, R.id.title_urdu));
        click(details, R.id.btnspeech);
        assertEquals("book", spoken());
        click(details, R.id.btnaddfav);
        assertRows(new DBManagerForFav(details).open().fetch(), "2 book کتاب");
        // Destroying the details screen must shut down the TextToSpeech it created.
        TestSupport.destroy(details);
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void urduKeysNarrowTheListDeleteRemovesOneLetterAndATapOpensTheDetails() {
        SearchUrduToEngActivity search = open(SearchUrduToEngActivity.class);
        EditText field = search.findViewById(R.id.inputSearch);
        ListView list = search.findViewById(R.id.listView);

        press(search, "د");
        // "د" matches 6 words.
        assertEquals(6, list.getAdapter().getCount());
        // The shown cursor is kept so the next press can check that it was closed when the list
        // moved on.
        Cursor shown = ((SimpleCursorAdapter) list.getAdapter()).getCursor();
        press(search, "و");
        assertTrue("the last search's cursor is closed", shown.isClosed());
        assertEquals("دو", field.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        // A null label presses delete, which removes one letter only, so "دو" becomes "د" and the
        // 6 rows return.
        press(search, null);
        assertEquals("د", field.getText().toString());
        assertEquals(6, list.getAdapter().getCount());
        press(search, "و");
        // The cross empties the field; a delete on the empty field must then leave it empty
        // without failing.
        click(search, R.id.ivclose);
        press(search, null);
        assertEquals("", field.getText().toString());
        press(search, "د");

        // The first row for "د" is "friend", _id 8.
        tapRow(list, 0);
        Activity_TreasureDetails details = follow(search, Activity_TreasureDetails.class);
        assertEquals("friend", text(details, R.id.tv_title));
        assertRows(new DBManagerForHistory(details).open().fetch(), "8 friend دوست");
    }

    /**
     * Presses the key of the keyboard view with that label, or its delete key, as the view hands
     * it on to its listener, the screen.
     */
    private static void press(SearchUrduToEngActivity search, String label) {
        KeyboardView keyboardView = search.findViewById(R.id.keyboardView);
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // A null label selects the key whose first code is KEYCODE_DELETE. Otherwise the key
            // is matched by its label, and String.valueOf turns a key without a label into "null"
            // rather than throwing.
            if (label == null ? key.codes[0] == Keyboard.KEYCODE_DELETE : label.equals(String.valueOf(key.label))) {
                search.onKey(key.codes[0], key.codes);
                // Runs queued main-looper work, so the list has updated before the caller asserts.
                TestSupport.idle();
                return;
            }
        }
        // No matching key fails the test instead of silently pressing nothing.
        throw new AssertionError("no key " + label);
    }

    static String spoken() {
        // Only the most recently created TextToSpeech is read, so the screen under test must be
        // the last one to create one.
        TextToSpeech textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(textToSpeech).getLastSpokenText();
    }

    /** Checks the rows as "_id subject description", one string a row. */
    static void assertRows(Cursor cursor, String... rows) {
        // The count is checked first, so an extra or a missing row fails even when the listed rows
        // match.
        assertEquals(rows.length, cursor.getCount());
        for (int i = 0; i < rows.length; i++) {
            // Each row is reached by position, so the cursor's starting place does not matter;
            // columns 0 to 2 are _id, subject and description, in fetch's order.
            cursor.moveToPosition(i);
            assertEquals(rows[i], cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
        }
    }
}
