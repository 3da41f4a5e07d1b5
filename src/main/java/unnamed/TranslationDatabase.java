/*
 * Opens the app's SQLite file and answers the list queries with cursors over one table created on
 * first use. Callers construct it and call open() before any query, because both query methods use
 * the handle that open() stores and would otherwise hit a null field.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's saved translations, one table. Every column is NOT NULL, because the lists trim each
 * value they read.
 */
public class TranslationDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "translations.db";
    public static final String TABLE = "translations";

    private SQLiteDatabase database;

    public TranslationDatabase(Context context) {
        // Version 1 with an empty onUpgrade, so raising the number would leave an existing table
        // unchanged.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " strlang1 TEXT NOT NULL, strlang2 TEXT NOT NULL, taglang1 TEXT NOT NULL,"
                + " taglang2 TEXT NOT NULL, fav TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    /**
     * With the test's rows, "1" yields Hello and Thanks, in _id order 1 then 3.
     */
    public Cursor getFavorites(String fav) {
        return database.query(TABLE, null, "fav = ?", new String[]{fav}, null, null, "_id");
    }

    public Cursor getHistory() {
        return database.query(TABLE, null, null, null, null, null, "_id");
    }
}
