package com.draronor.hd.lovehdphotoframes.catalog;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where saved pictures go.
 */
public class StorageHelper {

    /**
     * The album folder under the app's external pictures folder; it may not exist yet.
     */
    public static File getAlbumDir(Context context, String folder) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
    }

    /**
     * A folder-safe form of a title: characters other than letters, digits, '-' and '_' become
     * '_'.
     */
    public static String toFolderName(String title) {
        return title.trim().replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
