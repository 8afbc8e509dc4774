package com.draronor.hd.lovehdphotoframes.catalog;

import android.graphics.Bitmap;

import com.draronor.hd.lovehdphotoframes.vq2.api.model.BorderResponse;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.StickerResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * What the editor keeps between a request to the item server and the screen that shows its
 * answer, and the request body that server reads.
 */
public class AppCache {

    public static BorderResponse borderResponse;
    public static StickerResponse stickerResponse;
    /**
     * The full-screen ad FullScreenAdActivity shows. Nothing loads one (there is no ad server),
     * so it stays null and the editor goes on without it.
     */
    public static Bitmap fullScreenAd;

    /**
     * Builds the item server's request: the kind of items asked for and the ids already held,
     * which the server leaves out of its answer.
     */
    public static JsonObject buildRequest(String type, ArrayList<Integer> ids) {
        JsonObject request = new JsonObject();
        request.addProperty("type", type);
        JsonArray held = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            held.add(ids.get(i));
        }
        request.add("ids", held);
        return request;
    }
}
