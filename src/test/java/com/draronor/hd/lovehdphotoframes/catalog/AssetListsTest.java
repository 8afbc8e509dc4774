/*
 * Checks the four catalogue lists from AssetLists by their sizes and by sample entries. It looks
 * at the first and last photo ids, the first two palette colours, and one mask frame and one 3D
 * frame with their mirror type, pane count and drawables. The test runner is
 * RobolectricTestRunner, so the R ids and android.graphics.Color resolve as in the app.
 */
package com.draronor.hd.lovehdphotoframes.catalog;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.draronor.hd.lovehdphotoframes.vq2.frames.model.MaskFrame;
import com.draronor.hd.lovehdphotoframes.vq2.frames.model.ThreeDFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** the four lists hold what their Javadoc documents. */
@RunWith(RobolectricTestRunner.class)
public class AssetListsTest {

    @Test
    public void listsHoldTheirDocumentedEntries() {
        ArrayList<Integer> photos = AssetLists.getPhotoIds();
        // There are 38 photo ids, at indexes 0 to 37, so p19 opens the list and p147 closes it.
        assertEquals(38, photos.size());
        assertEquals(R.drawable.p19, (int) photos.get(0));
        assertEquals(R.drawable.p147, (int) photos.get(37));

        ArrayList<Integer> colors = AssetLists.getColorPalette();
        // The palette has 256 colours, with white at index 0 and black at index 1.
        assertEquals(256, colors.size());
        assertEquals(Color.WHITE, (int) colors.get(0));
        assertEquals(Color.BLACK, (int) colors.get(1));

        ArrayList<MaskFrame> masks = AssetLists.getMaskFrames();
        assertEquals(17, masks.size());
        // Mask index 5 is a four-pane type, like row 5 of TouchableImageView's flip table, which
        // has four codes.
        assertEquals(5, masks.get(5).getMirrorType());
        assertEquals(4, masks.get(5).getImageCount());
        assertEquals(R.drawable.m_5, masks.get(5).getThumbnail());

        ArrayList<ThreeDFrame> frames = AssetLists.get3dFrames();
        assertEquals(65, frames.size());
        // The last 3D frame, at index 64, has mirror type 64 and uses shape32, while its thumbnail
        // is numbered from one (three_d_65).
        assertEquals(64, frames.get(64).getMirrorType());
        assertEquals(4, frames.get(64).getImageCount());
        assertEquals(R.drawable.shape32, frames.get(64).getShapeResource());
        assertEquals(R.drawable.three_d_65, frames.get(64).getThumbnail());
    }
}
