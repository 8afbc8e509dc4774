package com.draronor.hd.lovehdphotoframes.vq2.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded borders and stickers, one table each with the same columns: the server's id,
 * name and url, and the local path of the image.
 */
class ItemDatabase extends SQLiteOpenHelper {

    static final String BORDERS = "borders";
    static final String STICKERS = "stickers";

    ItemDatabase(Context context) {
        super(context, "items.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + BORDERS + " (id INTEGER PRIMARY KEY, name TEXT, url TEXT, path TEXT)");
        db.execSQL("CREATE TABLE " + STICKERS + " (id INTEGER PRIMARY KEY, name TEXT, url TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores an item; one already stored under the same id is replaced.
     */
    void save(String table, int id, String name, String url, String path) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("url", url);
        values.put("path", path);
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The table's rows in the order they were stored: id, name, url, path.
     */
    Cursor readAll(String table) {
        return getReadableDatabase().query(table, new String[]{"id", "name", "url", "path"},
                null, null, null, null, "rowid");
    }
}
