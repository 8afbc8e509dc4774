/*
 * Shows the most recently modified file in the mirror album folder, decoded. Nothing is shown when
 * the folder is missing, empty or holds no image.
 */
package com.draronor.hd.lovehdphotoframes.vq2.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.draronor.hd.lovehdphotoframes.catalog.BitmapLoader;
import com.draronor.hd.lovehdphotoframes.catalog.StorageHelper;
import com.draronor.hd.lovehdphotoframes.vq2.R;

import java.io.File;

/**
 * Shows the picture the editor has just saved: the newest file in the editor's album folder
 * (the intent carries nothing).
 */
public class MirrorSaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_save);
        ImageView savedImageView = (ImageView) findViewById(R.id.savedImageView);
        File[] files = StorageHelper.getAlbumDir(this,
                StorageHelper.toFolderName(getString(R.string.txt_mirror))).listFiles();
        // listFiles returns null when the folder does not exist yet or cannot be read, hence the
        // null check before the loop.
        File newest = null;
        if (files != null) {
            for (File file : files) {
                // Strict greater-than keeps the earlier-listed file on a timestamp tie, and
                // listing order is not defined.
                if (newest == null || file.lastModified() > newest.lastModified()) {
                    newest = file;
                }
            }
        }
        if (newest != null) {
            // BitmapLoader yields null for a file that is not an image, which leaves the view
            // blank.
            savedImageView.setImageBitmap(BitmapLoader.load(newest.getAbsolutePath()));
        }
    }
}
