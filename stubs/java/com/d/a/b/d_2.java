package com.d.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for an image loader of an outside library whose source is not available; the class
 * and method names are kept as MirrorActivity calls them. It decodes a local file.
 */
public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    /**
     * The shared loader.
     */
    public static d_2 a() {
        return INSTANCE;
    }

    /**
     * The bitmap decoded from the file at path, mutable if asked; null when there is none.
     */
    public Bitmap a(String path, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        return BitmapFactory.decodeFile(path, options);
    }
}
