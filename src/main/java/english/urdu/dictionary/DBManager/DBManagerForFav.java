/*
 * Wraps the FavWords table: open() builds the helper and keeps its writable database, which
 * insert, fetch, delete and deleteAll all use, so open() must come before them; close() releases
 * the helper.
 */
package english.urdu.dictionary.DBManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import english.urdu.dictionary.DBHelper.DatabaseHelperForFavourite;

public class DBManagerForFav {
    private DatabaseHelperForFavourite dbHelperFav;

    private Context context;

    private SQLiteDatabase database;

    public DBManagerForFav(Context c) {
        context = c;
    }

    public DBManagerForFav open() throws SQLException {
        dbHelperFav = new DatabaseHelperForFavourite(context);

        database = dbHelperFav.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelperFav.close();
    }

    public void insert(CharSequence id, String subject, String desc) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("subject", subject);
        contentValue.put("description", desc);
        // Because of the cast, only a String id works here; any other CharSequence throws
        // ClassCastException.
        contentValue.put("_id", (String) id);
        // A failed insert returns -1 instead of throwing, and that result is discarded.
        database.insert("FavWords", null, contentValue);
    }

    public Cursor fetch() {
        String[] columns = new String[]{"_id", "subject", "description"};
        Cursor cursor = database.query("FavWords", columns, null, null, null, null, null);
        if (cursor != null) {
            // Puts the cursor on the first row; on an empty table it stays before the first row,
            // so callers should check getCount before reading.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public void delete(CharSequence _id) {
        database.delete("FavWords", "_id=?", new String[]{String.valueOf(_id)});
    }

    public void deleteAll() {
        database.execSQL("Delete from FavWords");
    }
}
