/*
 * Reads and writes the borders table of ItemDatabase, opening and closing a new helper on each
 * call.
 */
package com.draronor.hd.lovehdphotoframes.vq2.api.db;

import android.content.Context;
import android.database.Cursor;

import com.draronor.hd.lovehdphotoframes.vq2.api.model.BorderResponse;

import java.util.ArrayList;

/**
 * The borders downloaded so far.
 */
public class BorderRepository {

    public ArrayList<BorderResponse.Border> getItems(Context context) {
        ArrayList<BorderResponse.Border> borders = new ArrayList<>();
        ItemDatabase database = new ItemDatabase(context);
        Cursor cursor = database.readAll(ItemDatabase.BORDERS);
        while (cursor.moveToNext()) {
            // The column indexes follow readAll's projection order (id, name, url, path), and rows
            // arrive in the order they were stored.
            borders.add(new BorderResponse.Border(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        database.close();
        return borders;
    }

    public void add(Context context, BorderResponse.Border border) {
        ItemDatabase database = new ItemDatabase(context);
        // Saving a border whose id is already stored replaces that row, so picking it again keeps
        // one entry.
        database.save(ItemDatabase.BORDERS, border.getId(), border.getName(), border.getUrl(), border.getPath());
        database.close();
    }
}
