/*
 * Reads and writes the stickers table of ItemDatabase, with its own helper opened and closed
 * within each call, so nothing stays open between calls.
 */
package com.draronor.hd.lovehdphotoframes.vq2.api.db;

import android.content.Context;
import android.database.Cursor;

import com.draronor.hd.lovehdphotoframes.vq2.api.model.StickerResponse;

import java.util.ArrayList;

/**
 * The stickers downloaded so far.
 */
public class StickerRepository {

    public ArrayList<StickerResponse.Category.Sticker> getItems(Context context) {
        ArrayList<StickerResponse.Category.Sticker> stickers = new ArrayList<>();
        ItemDatabase database = new ItemDatabase(context);
        Cursor cursor = database.readAll(ItemDatabase.STICKERS);
        while (cursor.moveToNext()) {
            // The indexes 0 to 3 match readAll's projection: id, name, url, path. The list keeps
            // the order in which rows were stored.
            stickers.add(new StickerResponse.Category.Sticker(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        database.close();
        return stickers;
    }

    public void add(Context context, StickerResponse.Category.Sticker sticker) {
        ItemDatabase database = new ItemDatabase(context);
        // A sticker already stored under this id is overwritten rather than duplicated.
        database.save(ItemDatabase.STICKERS, sticker.getId(), sticker.getName(), sticker.getUrl(), sticker.getPath());
        database.close();
    }
}
