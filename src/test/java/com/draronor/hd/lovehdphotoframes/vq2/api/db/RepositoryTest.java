/*
 * Checks that BorderRepository and StickerRepository keep items across fresh instances through the
 * application Context and keep borders and stickers apart. It also checks that re-adding an id
 * replaces that item and moves it to the end. A new repository is built for every call, so the
 * test passes only if the data is stored outside the object.
 */
package com.draronor.hd.lovehdphotoframes.vq2.api.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.draronor.hd.lovehdphotoframes.vq2.api.model.BorderResponse;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.StickerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * Robolectric's application context, which the repositories take on each call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedItemsComeBackFromANewInstanceWithoutMixingKinds() {
        new BorderRepository().add(context, new BorderResponse.Border(2, "Border 2", "http://h/2.png", "/f/2.png"));
        // Added second so that, once id 2 is added again below, the expected order becomes id 1
        // then id 2.
        new BorderRepository().add(context, new BorderResponse.Border(1, "Border 1", "http://h/1.png", "/f/1.png"));
        // Stored again under the same id: replaced, not doubled, and now the newest.
        new BorderRepository().add(context, new BorderResponse.Border(2, "Border 2", "http://h/2.png", "/g/2.png"));
        new StickerRepository().add(context, new StickerResponse.Category.Sticker(101, "Heart", "http://h/101.png", "/f/101.png"));

        // Order follows insertion, with the replaced border 2 last: [1, 2], and its path must be
        // the newer "/g/2.png".
        ArrayList<BorderResponse.Border> borders = new BorderRepository().getItems(context);
        assertEquals(2, borders.size());
        assertEquals(1, borders.get(0).getId());
        assertEquals("/g/2.png", borders.get(1).getPath());
        // The sticker store holds just the one sticker, so no border leaked into it.
        ArrayList<StickerResponse.Category.Sticker> stickers = new StickerRepository().getItems(context);
        assertEquals(1, stickers.size());
        assertEquals("/f/101.png", stickers.get(0).getPath());
    }
}
