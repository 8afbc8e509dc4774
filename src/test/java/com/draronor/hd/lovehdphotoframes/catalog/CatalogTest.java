/*
 * Checks two catalogue helpers. BitmapLoader returns null for a null path and for a path with no
 * file. AppCache.buildRequest builds a JSON body holding the type and the held ids.
 */
package com.draronor.hd.lovehdphotoframes.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Test
    public void loaderGivesNullForNoPathOrNoFile() {
        assertNull(BitmapLoader.load(null));
        assertNull(BitmapLoader.load("/no/such/photo.png"));
    }

    @Test
    public void requestCarriesTheTypeAndTheHeldIds() {
        JsonObject request = AppCache.buildRequest("BGBorders", new ArrayList<>(Arrays.asList(3, 7)));
        // The string compare depends on field order: Gson's JsonObject keeps insertion order, so
        // "type" must be added before "ids".
        assertEquals("{\"type\":\"BGBorders\",\"ids\":[3,7]}", request.toString());
    }
}
