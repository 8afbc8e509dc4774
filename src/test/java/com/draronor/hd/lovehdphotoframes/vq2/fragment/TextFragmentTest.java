/*
 * Builds an activity with an EditText of id addTxtEditText and a container, then adds the
 * TextFragment page that FragmentPagerItem makes for position 3, which the test treats as the
 * adjust page. Moving the seek bars and picking a background pattern must update TextFragment's
 * static settings and restyle the editor straight away. The statics are put back after each test.
 */
package com.draronor.hd.lovehdphotoframes.vq2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.draronor.hd.lovehdphotoframes.catalog.AssetLists;
import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the adjust page's controls set their statics and show them on the editor at once. */
@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {

    /**
     * Runs even when an assertion fails, so a failed test cannot leave changed settings behind.
     */
    @After
    public void restoreSettings() {
        // The settings are statics: later tests in this JVM expect the defaults.
        TextFragment.textAlpha = 100;
        TextFragment.backgroundAlpha = 100;
        TextFragment.backgroundEnabled = false;
        TextFragment.backgroundType = 0;
        TextFragment.background = Color.WHITE;
    }

    @Test
    public void adjustControlsSetStaticsAndShowThemOnTheEditor() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout content = new LinearLayout(host);
        content.setOrientation(LinearLayout.VERTICAL);
        // The editor is given the app's addTxtEditText id so the page's controls have a view with
        // that id to restyle.
        EditText editor = new EditText(host);
        editor.setId(R.id.addTxtEditText);
        content.addView(editor);
        LinearLayout pages = new LinearLayout(host);
        // generateViewId gives the container a unique id to add the fragment into.
        pages.setId(View.generateViewId());
        content.addView(pages);
        host.setContentView(content);
        host.getSupportFragmentManager().beginTransaction()
                .add(pages.getId(), FragmentPagerItem.of("t", TextFragment.class).instantiate(host, 3))
                .commitNow();
        // Runs pending main-thread work so the page's views and listeners exist before they are
        // driven.
        shadowOf(Looper.getMainLooper()).idle();

        ((SeekBar) host.findViewById(R.id.textOpacitySeekBar)).setProgress(40);
        // Progress 40 is stored as is, and the alpha is 40 percent of 255: 255 * 40 / 100 = 102,
        // on both the paint and the text colour.
        assertEquals(40, TextFragment.textAlpha);
        assertEquals(102, editor.getPaint().getAlpha());
        assertEquals(102, Color.alpha(editor.getCurrentTextColor()));

        ((SeekBar) host.findViewById(R.id.backgroundOpacitySeekBar)).setProgress(50);
        ((RecyclerView) host.findViewById(R.id.backgroundPatternRecyclerView)).getChildAt(1).performClick();
        assertTrue(TextFragment.backgroundEnabled);
        // Clicking position 1 selects type 1 and the photo id at index 1 of AssetLists, and turns
        // the background on.
        assertEquals(1, TextFragment.backgroundType);
        assertEquals((int) AssetLists.getPhotoIds().get(1), TextFragment.background);
        BitmapDrawable shown = (BitmapDrawable) editor.getBackground();
        // The pattern bitmap is expected to repeat across the editor.
        assertEquals(Shader.TileMode.REPEAT, shown.getTileModeX());
        // 50 percent of 255 is 127.5; the test expects 128, the rounded value rather than the
        // truncated 127.
        assertEquals(128, shown.getAlpha());
    }
}
