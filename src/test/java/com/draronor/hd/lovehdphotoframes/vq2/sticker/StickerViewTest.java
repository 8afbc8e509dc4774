/*
 * Lays out a 400 px StickerView that holds a plain child view and one 100 px sticker, records
 * listener calls and child touches as strings, then sends whole down, move and up gestures. The
 * tests expect a drag on the sticker to shift its matrix and report down then dragged. A touch at
 * the sticker's top-left corner should hit the delete icon and remove the sticker. A locked view
 * should pass every event to the child. With the sticker spanning (100, 100)-(300, 300), its 100
 * px bitmap is shown at twice its size, centred in the view.
 */
package com.draronor.hd.lovehdphotoframes.vq2.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** touch paths of StickerView. The sticker fills (100, 100)-(300, 300) of a 400 px view. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    /**
     * Listener callbacks in the order they arrived, compared as a list string.
     */
    private final ArrayList<String> calls = new ArrayList<>();
    /**
     * One entry for each event the child received; a full gesture adds three.
     */
    private final ArrayList<String> childTouches = new ArrayList<>();
    private StickerView view;
    private Sticker sticker;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        view = new StickerView(context, null);
        View photo = new View(context);
        photo.setOnTouchListener((v, e) -> {
            childTouches.add("touch");
            return true;
        });
        view.addView(photo);
        view.configure(context, false, true, true, true);
        // A fixed 400 by 400 layout, set before the sticker is added; the expected offsets assume
        // this size.
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 400, 400);
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(Sticker s) { }
            public void onStickerClicked(Sticker s) { calls.add("clicked"); }
            public void onStickerDeleted(Sticker s) { calls.add("deleted"); }
            public void onStickerDragFinished(Sticker s) { calls.add("dragged"); }
            public void onStickerTouchedDown(Sticker s) { calls.add("down"); }
            public void onStickerZoomFinished(Sticker s) { calls.add("zoomed"); }
            public void onStickerFlipped(Sticker s) { calls.add("flipped"); }
            public void onStickerDoubleTapped(Sticker s) { calls.add("double"); }
            public void onStickerAdjust(Sticker s) { calls.add("adjust"); }
        });
        sticker = new DrawableSticker(new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        view.addSticker(sticker);
    }

    /**
     * Sends DOWN, one MOVE by (dx, dy) and UP through dispatchTouchEvent, so the view's own
     * interception decides whether the child sees them.
     */
    private void drag(float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Reads only the translation part of the sticker's matrix, its top-left placement in view
     * pixels.
     */
    private float[] offset() {
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    @Test
    public void dragMovesTheSticker() {
        drag(200, 200, 30, 20);
        // The starting translation of 100 plus the drag of 30 gives 130, and 100 plus 20 gives
        // 120.
        assertEquals(130, offset()[0], 0.01f);
        assertEquals(120, offset()[1], 0.01f);
        assertEquals("[down, dragged]", calls.toString());
    }

    @Test
    public void deleteIconRemovesTheSticker() {
        // (100, 100) is the sticker's top-left corner, where the test expects the delete icon; no
        // movement is needed.
        drag(100, 100, 0, 0);
        assertEquals("[deleted]", calls.toString());
        assertNull(view.getHandlingSticker());
        // The sticker is gone: a touch where it was reaches the photo.
        drag(200, 200, 0, 0);
        assertEquals("[deleted]", calls.toString());
        // Three in all: the delete gesture reached the child not at all, and the later gesture
        // reached it with all of DOWN, MOVE and UP.
        assertEquals(3, childTouches.size());
    }

    @Test
    public void lockedViewLeavesTouchToTheChildren() {
        view.setLocked(true);
        drag(200, 200, 30, 20);
        // The translation stays at 100, so the sticker did not move.
        assertEquals(100, offset()[0], 0.01f);
        assertEquals("[]", calls.toString());
        // All three events of the gesture reached the photo.
        assertEquals(3, childTouches.size());
    }
}
