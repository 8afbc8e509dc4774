package com.draronor.hd.lovehdphotoframes.catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads the photo the editor was started with.
 */
public class BitmapLoader {

    /**
     * Returns the photo at path, decoded, or null when no path is given, no file is there or it
     * is not an image.
     */
    public static Bitmap load(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
