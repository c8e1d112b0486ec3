/*
 * Creates and upgrades the FavWords table in its own FavWords.DB database through
 * SQLiteOpenHelper, which calls onCreate the first time the database is opened and onUpgrade when
 * DB_VERSION is raised above the stored version.
 */
package english.urdu.dictionary.DBHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelperForFavourite extends SQLiteOpenHelper {
    public static final String TABLE_NAME_FAV = "FavWords";
    static final String DB_NAME = "FavWords" + ".DB";

    public static final String _ID = "_id";
    /**
     * The constant names differ from the columns they name: MEANING is the subject column and
     * WORDS is description.
     */
    public static final String MEANING = "subject";
    public static final String WORDS = "description";

    private static final String CREATE_TABLE = "create table " + TABLE_NAME_FAV + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + MEANING + " TEXT NOT NULL, " + WORDS + " TEXT);";

    static final int DB_VERSION = 1;

    public DatabaseHelperForFavourite(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Dropping and recreating the table means any version change loses all saved favourites.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAV);
        onCreate(db);
    }

}
