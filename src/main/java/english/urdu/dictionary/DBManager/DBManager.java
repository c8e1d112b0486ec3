/*
 * Gives the app's notes a store in the SQLite table MyNotes, whose rows hold _id, subject and
 * description. open builds the helper and keeps its writable database, which insert, fetch, delete
 * and deleteAll all share, and close closes the helper again.
 */
package english.urdu.dictionary.DBManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import english.urdu.dictionary.DBHelper.DatabaseHelperForMyNotes;

public class DBManager {

    private DatabaseHelperForMyNotes dbHelperForMyNotes;

    private Context context;

    /**
     * Stays null until open runs.
     */
    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    /**
     * Must run before insert, fetch, delete or deleteAll, since they use the database opened here.
     */
    public DBManager open() throws SQLException {
        dbHelperForMyNotes = new DatabaseHelperForMyNotes(context);

        database = dbHelperForMyNotes.getWritableDatabase();
        return this;
    }

    public void close() {
        // Needs an earlier open, since the helper is only made there.
        dbHelperForMyNotes.close();
    }

    /**
     * The table assigns the _id.
     */
    public void insert(String subject, String desc) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("subject", subject);
        contentValue.put("description", desc);
        database.insert("MyNotes", null, contentValue);
    }

    public Cursor fetch() {
        String[] columns = new String[]{"_id", "subject", "description"};
        Cursor cursor = database.query("MyNotes", columns, null, null, null, null, null);
        if (cursor != null) {
            // Leaves the cursor on the first note; on an empty table moveToFirst returns false and
            // nothing can be read.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public void delete(long _id) {
        // The id goes in as a bound argument, so an id with no row deletes nothing.
        database.delete("MyNotes", "_id=?", new String[]{String.valueOf(_id)});
    }

    public void deleteAll() {
        // Removes every row but keeps the table.
        database.execSQL("Delete from MyNotes");
    }
}
