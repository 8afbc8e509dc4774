package com.draronor.hd.lovehdphotoframes.catalog;

import android.graphics.Bitmap;

/**
 * The photo being edited, shared by the editor and its filter page. original is the photo as
 * loaded; current is what the mirror and 3D layouts are built from (a filtered or flipped copy).
 */
public class BitmapHolder {

    public static Bitmap original;
    public static Bitmap current;
}
