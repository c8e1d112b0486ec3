/*
 * Ships a prebuilt SQLite dictionary from the app assets and runs read-only lookups on its a_Group
 * table. createDataBase must run before any query: when data.sqlite is missing from the database
 * folder, it lets SQLiteOpenHelper create an empty file there, closes it, and overwrites it byte
 * for byte with the asset. Each query method opens the shared read-only connection if needed and
 * returns a raw Cursor. The version is fixed at 1, and onCreate and onUpgrade do nothing, so the
 * schema always comes from the asset.
 */
package english.urdu.dictionary.DBHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper  extends SQLiteOpenHelper {
    /**
     * Used both as the asset name and as the file name in the database folder.
     */
    private static String DATABASE_NAME = "data.sqlite";

    private String DATABASE_PATH;
    private final Context context;
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
        // Must match where getReadableDatabase creates data.sqlite, because the copy overwrites
        // that same file: the folder that getDatabasePath gives.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    //создание БД
    public void createDataBase() throws IOException {
        // Only the file's presence is checked; an existing file is kept even if the bundled asset
        // differs.
        boolean isDBPresent = checkDataBase();
        if (!isDBPresent) {
            // Opening through the helper creates the database folder and an empty file, so the
            // FileOutputStream below has a directory to write into; closing it first keeps the
            // copy from overwriting an open database.
            SQLiteDatabase db = getReadableDatabase();
            if (db.isOpen())
                db.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // Copy failures reach the caller as an unchecked Error, not as the declared
                // IOException.
                throw new Error("Error copying database");
            }
        }
    }

    //проверка существует ли БД
    private boolean checkDataBase() {
        File db = new File(DATABASE_PATH + DATABASE_NAME);
        return db.exists();
    }

    //копирование БД из assets
    private void copyDataBase() throws IOException {
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        try {
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset takes writes of
            // 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0)
                myOutput.write(buffer, 0, length);

            myOutput.flush();
        } finally {
            // Runs even when a read or write fails, so neither stream is left open.
            myOutput.close();
            myInput.close();
        }
    }

    // The queries share one read-only connection, opened by the first of them and closed by
    // close().
    private void openDataBase() {
        if (db == null || !db.isOpen())
            db = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }

    //получение всех данных из таблицы a_Group
    public Cursor getData() {
        // The caller owns the returned cursor.
        openDataBase();
        return db.rawQuery("SELECT * FROM a_Group ", null);
    }
    public Cursor getYourData(int id){
        openDataBase();
        // The int id is joined into the SQL text, so only a number can appear there.
        return db.rawQuery("SELECT * FROM a_Group WHERE _id = "+id+" ",null);
    }
    public Cursor searchData(String word){
        openDataBase();
        // Prefix match on the meaning column: "ab" becomes "ab%" and finds rows whose meaning
        // starts with ab, with the word passed as a bound argument.
        Cursor c = db.rawQuery("SELECT * FROM a_Group WHERE meaning LIKE ?", new String[]{word + "%"});
        // Logs the Cursor object's string form, not its rows.
        Log.d("ContentValues", "searchData: "+c);
        return c;
    }
    public Cursor getData(Long id){
        openDataBase();
        // A null id is written as "_id = null", which matches no row.
        Cursor c= db.rawQuery("SELECT * FROM a_Group WHERE _id = "+id+" ",null);
        Log.d("ContentValues", "searchData: "+c);
        return c;
    }
    public Cursor searchDataUtoE(String word){
        openDataBase();
        Cursor c = db.rawQuery("SELECT * FROM a_Group WHERE word LIKE ?", new String[]{word + "%"});
        Log.d("ContentValues", "searchData: "+c);
        return c;
    }

    @Override
    public synchronized void close() {
        // Closes the shared query connection as well as the helper's own, and a later query
        // reopens it through openDataBase.
        if (db != null)
            db.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
