/*
 * Follows the same pattern for the History table: open() creates the helper and a writable
 * database that insert, fetch, delete and deleteAll rely on, so it must run first, and close()
 * releases the helper.
 */
package english.urdu.dictionary.DBManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import english.urdu.dictionary.DBHelper.DatabaseHelperForHistory;

public class DBManagerForHistory {

    private DatabaseHelperForHistory dbHelperForHistory;

    private Context context;

    private SQLiteDatabase database;


    public DBManagerForHistory(Context c) {
        context = c;
    }

    public DBManagerForHistory open() throws SQLException {
        dbHelperForHistory = new DatabaseHelperForHistory(context);

        database = dbHelperForHistory.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelperForHistory.close();
    }

    public void insert(Long id,String subject, String desc) {
        ContentValues contentValue = new ContentValues();
        // The id goes in directly as a Long, while delete takes the id as text and matches it
        // against _id through a bound argument.
        contentValue.put("_id", id);
        contentValue.put("subject", subject);
        contentValue.put("description", desc);
        database.insert("History", null, contentValue);
    }

    public Cursor fetch() {
        String[] columns = new String[]{"_id", "subject", "description"};
        Cursor cursor = database.query("History", columns, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public void delete(CharSequence _id) {
        // String.valueOf turns a null id into the text "null", which is passed as the bound
        // argument instead of raising an exception.
        database.delete("History", "_id=?", new String[]{String.valueOf(_id)});
    }

    public void deleteAll() {
        database.execSQL("Delete from History");
    }
}
