/*
 * Builds 200 px square TouchableImageViews that show a 100 by 50 bitmap. It drags one of them by
 * (20, 10) and measures how far a second view moves when the source's touch listener calls a sync
 * method on it. syncMirrorPosition with type 1 is expected to flip the x movement.
 * syncGridPosition with type 7 is expected to flip x, y or both, depending on how the source and
 * target panes are flipped.
 */
package com.draronor.hd.lovehdphotoframes.vq2.views;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** dragging one pane moves the others the mirrored way on the axes their pictures differ. */
@RunWith(RobolectricTestRunner.class)
public class TouchableImageViewTest {

    /**
     * Every pane gets the same bitmap and size, so their starting matrices match and their
     * movements can be compared directly.
     */
    private static TouchableImageView pane() {
        TouchableImageView view = new TouchableImageView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 200, 200);
        return view;
    }

    private static float[] offset(TouchableImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    /** Drags source by (20, 10) and returns how far target moved. */
    private static float[] dragAndFollow(TouchableImageView source, TouchableImageView target,
                                         Runnable sync) {
        // Reads the target's translation first, since only the change is checked.
        float[] start = offset(target);
        // The listener fires during the source's own touch handling, so sync runs right after the
        // source moves.
        source.setOnTouchImageViewListener(sync::run);
        // DOWN at (50, 50) then MOVE to (70, 60) is a (20, 10) drag; no UP is sent.
        source.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        source.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 70, 60, 0));
        float[] end = offset(target);
        return new float[]{end[0] - start[0], end[1] - start[1]};
    }

    @Test
    public void twoPaneTypeOneMirrorsLeftRight() {
        TouchableImageView main = pane();
        TouchableImageView mirrored = pane();
        assertArrayEquals(new float[]{-20, 10}, dragAndFollow(main, mirrored,
                () -> mirrored.syncMirrorPosition(main, 1)), 0.01f);
    }

    /** Type 7 fills pane 0 (id 3) flipped top-bottom, pane 1 both ways, pane 2 unflipped. */
    private static float[] gridTypeSevenFollow(int toId) {
        TouchableImageView source = pane();
        TouchableImageView target = pane();
        // The source is pane id 3, which is flipped top-bottom; toId picks the target pane.
        return dragAndFollow(source, target, () -> target.syncGridPosition(source, 7, 3, toId));
    }

    @Test
    public void gridTypeSevenMirrorsByPaneFlips() {
        // Id 4, flipped both ways, differs from the source only left-right, so x turns: (-20, 10).
        // Id 5, unflipped, differs only top-bottom: (20, -10).
        assertArrayEquals(new float[]{-20, 10}, gridTypeSevenFollow(4), 0.01f);
        assertArrayEquals(new float[]{20, -10}, gridTypeSevenFollow(5), 0.01f);
    }
}
