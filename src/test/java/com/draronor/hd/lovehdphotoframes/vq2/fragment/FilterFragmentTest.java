/*
 * Puts a 2x2 reddish bitmap in BitmapHolder.original, shows FilterFragment in a Host activity that
 * counts refreshAfterEdit calls, and clicks the second entry of the filter list. It expects
 * BitmapHolder.current to hold a grey result with equal channels, one refresh, and original left
 * unchanged. Native graphics mode is needed because colour filters must really be drawn.
 */
package com.draronor.hd.lovehdphotoframes.vq2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.draronor.hd.lovehdphotoframes.catalog.BitmapHolder;
import com.draronor.hd.lovehdphotoframes.vq2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** a picked filter redraws the original through its matrix into current, then refreshes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy shadows draw no colour filters
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    /**
     * The activity implements FilterListener so the fragment has a listener to call; refreshes
     * counts the calls.
     */
    public static class Host extends AppCompatActivity implements FilterFragment.FilterListener {
        int refreshes;

        @Override
        public void refreshAfterEdit() {
            refreshes++;
        }
    }

    @Test
    public void greyMakesEqualChannelsInANewCurrent() {
        // The fragment reads its source from this static, so it is set before the fragment is
        // created.
        BitmapHolder.original = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        BitmapHolder.original.eraseColor(Color.rgb(200, 50, 10));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FilterFragment fragment = FilterFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((LinearLayout) fragment.getView().findViewById(R.id.filterList)).getChildAt(1).performClick();
        // Lets any posted redraw or callback run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        int pixel = BitmapHolder.current.getPixel(1, 1);
        assertEquals(1, host.refreshes);
        // Red must move away from 200, which shows current was redrawn rather than copied.
        assertNotEquals(Color.red(pixel), 200);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        // original keeps its colour: the filter is expected to write only into current.
        assertEquals(Color.rgb(200, 50, 10), BitmapHolder.original.getPixel(1, 1));
    }
}
