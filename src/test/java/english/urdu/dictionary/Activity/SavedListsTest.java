/*
 * Checks the three saved lists, history, favourites and notes, through their list and detail
 * screens. Covered are opening an entry, speaking it, adding or removing a favourite, deleting one
 * entry or all of them after a confirm dialog, and the note form's checks. Before each test the
 * start-up answer "0" is stored and one open manager per table is kept; the tests seed rows
 * through these managers and read back what the screens wrote.
 */
package english.urdu.dictionary.Activity;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static english.urdu.dictionary.Activity.DictionaryTest.assertRows;
import static english.urdu.dictionary.Activity.DictionaryTest.spoken;
import static english.urdu.dictionary.Activity.TestSupport.answer;
import static english.urdu.dictionary.Activity.TestSupport.app;
import static english.urdu.dictionary.Activity.TestSupport.click;
import static english.urdu.dictionary.Activity.TestSupport.follow;
import static english.urdu.dictionary.Activity.TestSupport.open;
import static english.urdu.dictionary.Activity.TestSupport.startedScreen;
import static english.urdu.dictionary.Activity.TestSupport.storeStartUpAnswer;
import static english.urdu.dictionary.Activity.TestSupport.tapRow;
import static english.urdu.dictionary.Activity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import english.urdu.dictionary.DBManager.DBManager;
import english.urdu.dictionary.DBManager.DBManagerForFav;
import english.urdu.dictionary.DBManager.DBManagerForHistory;
import english.urdu.dictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SavedListsTest {

    private DBManagerForHistory history;
    private DBManagerForFav favourites;
    private DBManager notes;

    @Before
    public void startUpDone() {
        storeStartUpAnswer("0");
        // Opened on the application context, so each manager uses the same database the screens
        // use.
        history = new DBManagerForHistory(app()).open();
        favourites = new DBManagerForFav(app()).open();
        notes = new DBManager(app()).open();
    }

    @Test
    public void historyDetailsSpeakAddAFavouriteAndDeleteTheEntry() {
        // History takes its id as a long, while favourites take it as a string.
        history.insert(2L, "book", "کتاب");
        history.insert(8L, "friend", "دوست");
        Activity_History list = open(Activity_History.class);

        // Row 1 is the second entry; the title check on the next lines shows it is "friend".
        tapRow(list.findViewById(R.id.list), 1);
        Activity_HistoryDetails details = follow(list, Activity_HistoryDetails.class);
        assertEquals("friend", text(details, R.id.tv_title));
        click(details, R.id.btnspeech);
        assertEquals("friend", spoken());
        // Adding a favourite from history copies the id and both words.
        click(details, R.id.btnaddfav);
        assertRows(favourites.fetch(), "8 friend دوست");
        click(details, R.id.deletehistory);
        answer(BUTTON_POSITIVE);

        // Only the confirmed entry goes: "book" stays.
        assertRows(history.fetch(), "2 book کتاب");
        assertEquals(".Activity.Activity_History", startedScreen(details));
        // After deleting, the details screen starts the list again and finishes itself.
        assertTrue(details.isFinishing());
    }

    @Test
    public void historyDeleteAllAsksFirstAndIsHiddenWhenEmpty() {
        // With no history, the delete-all item is hidden.
        assertFalse(deleteAllShown(open(Activity_History.class)));
        history.insert(2L, "book", "کتاب");
        Activity_History list = open(Activity_History.class);
        assertTrue(deleteAllShown(list));

        shadowOf(list).clickMenuItem(R.id.action_delete);
        // Cancelling the dialog keeps the row.
        answer(BUTTON_NEGATIVE);
        assertEquals(1, history.fetch().getCount());
        shadowOf(list).clickMenuItem(R.id.action_delete);
        answer(BUTTON_POSITIVE);

        assertEquals(0, history.fetch().getCount());
        // follow opens the list that delete-all restarted, and that list must show its empty view.
        Activity_History emptied = follow(list, Activity_History.class);
        assertEquals(View.VISIBLE, emptied.findViewById(R.id.emptyview).getVisibility());
    }

    @Test
    public void favouriteDetailsSpeakAndTheHeartRemovesIt() {
        favourites.insert("2", "book", "کتاب");
        Activity_Favourite list = open(Activity_Favourite.class);

        tapRow(list.findViewById(R.id.list), 0);
        Activity_FavouriteDetails details = follow(list, Activity_FavouriteDetails.class);
        click(details, R.id.btnspeech);
        assertEquals("book", spoken());
        // On a favourite's details, the heart button removes the entry instead of adding it.
        click(details, R.id.btnaddfav);

        assertEquals(0, favourites.fetch().getCount());
        assertEquals(".Activity.Activity_Favourite", startedScreen(details));
        assertTrue(details.isFinishing());
    }

    @Test
    public void favouritesDeleteAll() {
        favourites.insert("2", "book", "کتاب");
        favourites.insert("8", "friend", "دوست");
        Activity_Favourite list = open(Activity_Favourite.class);

        shadowOf(list).clickMenuItem(R.id.action_delete);
        answer(BUTTON_POSITIVE);

        assertEquals(0, favourites.fetch().getCount());
        assertEquals(".Activity.Activity_Favourite", startedScreen(list));
    }

    @Test
    public void aNoteNeedsBothFieldsIsListedOpenedSpokenAndDeleted() {
        AddNotesActivity list = open(AddNotesActivity.class);
        // With no notes, the empty view shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        click(list, R.id.fabadd);
        AddNotes form = follow(list, AddNotes.class);
        EditText title = form.findViewById(R.id.ettitle);
        EditText text = form.findViewById(R.id.etnotes);

        text.setText("Practise ten words");
        click(form, R.id.btnsave);
        // Saving with only the description filled marks the title with an error, puts none on the
        // description, and writes nothing.
        assertEquals("Please Enter Some Text", title.getError().toString());
        assertNull(text.getError());
        assertEquals(0, notes.fetch().getCount());
        title.setText("Today");
        click(form, R.id.btnsave);

        // The empty table assigns _id 1 to the first note.
        assertRows(notes.fetch(), "1 Today Practise ten words");
        AddNotesActivity listed = follow(form, AddNotesActivity.class);
        ListView rows = listed.findViewById(R.id.ltnotes);
        assertEquals(1, rows.getAdapter().getCount());
        tapRow(rows, 0);
        ModifyNotesActivity note = follow(listed, ModifyNotesActivity.class);
        assertEquals("Today", text(note, R.id.subject_edittext));
        assertEquals("Practise ten words", text(note, R.id.description_edittext));
        click(note, R.id.btnspeech);
        assertEquals("Practise ten words", spoken());
        shadowOf(note).clickMenuItem(R.id.action_delete);
        answer(BUTTON_POSITIVE);

        assertEquals(0, notes.fetch().getCount());
        assertEquals(".Activity.AddNotesActivity", startedScreen(note));
        TestSupport.destroy(note);
        // Destroying the note screen must shut down its TextToSpeech.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void withAnotherAdSettingATapStillOpensTheEntry() {
        // With setting "2", a tap in each of the three lists must still open the entry.
        storeStartUpAnswer("2");
        history.insert(2L, "book", "کتاب");
        favourites.insert("2", "book", "کتاب");
        notes.insert("Today", "Practise ten words");

        assertEquals(".Activity.Activity_HistoryDetails", tapFirst(Activity_History.class, R.id.list));
        assertEquals(".Activity.Activity_FavouriteDetails", tapFirst(Activity_Favourite.class, R.id.list));
        assertEquals(".Activity.ModifyNotesActivity", tapFirst(AddNotesActivity.class, R.id.ltnotes));
    }

    @Test
    public void theNoteFormClearsAndCancels() {
        AddNotes form = open(AddNotes.class);
        ((EditText) form.findViewById(R.id.ettitle)).setText("Today");
        ((EditText) form.findViewById(R.id.etnotes)).setText("Practise ten words");

        // Clear empties both fields; cancel then finishes the form without saving.
        click(form, R.id.btnclear);
        assertEquals("", ((EditText) form.findViewById(R.id.ettitle)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.etnotes)).getText().toString());
        click(form, R.id.btncancel);

        assertTrue(form.isFinishing());
        assertEquals(0, notes.fetch().getCount());
    }

    @Test
    public void notesDeleteAll() {
        notes.insert("Today", "Practise ten words");
        notes.insert("Tomorrow", "Revise them");
        AddNotesActivity list = open(AddNotesActivity.class);

        shadowOf(list).clickMenuItem(R.id.action_delete);
        answer(BUTTON_POSITIVE);

        assertEquals(0, notes.fetch().getCount());
        assertEquals(".Activity.AddNotesActivity", startedScreen(list));
    }

    private static String tapFirst(Class<? extends Activity> screen, int listId) {
        Activity list = open(screen);
        tapRow(list.findViewById(listId), 0);
        // Returns the name of the screen that the first row's tap started.
        return startedScreen(list);
    }

    private static boolean deleteAllShown(Activity list) {
        Menu menu = new RoboMenu(list);
        // Calls create and then prepare, as the framework does, so visibility set in either step
        // is seen.
        list.onCreateOptionsMenu(menu);
        list.onPrepareOptionsMenu(menu);
        // Item 0 is read as the delete-all item, so the menu must keep it first.
        return menu.getItem(0).isVisible();
    }
}
