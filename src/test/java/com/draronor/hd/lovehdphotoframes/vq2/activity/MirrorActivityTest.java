/*
 * Drives MirrorActivity end to end under Robolectric with native graphics. Before each test, open
 * writes a fresh 40x20 red and blue photo and opens the activity on it. Each test acts through tab
 * strip taps, clicks, list items and synthesised touches. It then checks views, pixels, image
 * matrices, repositories, toasts, dialogs and started activities. The helpers share the activity
 * and server fields and idle the main looper after each step so posted work runs. Network tests
 * start the item server and route HTTP through it as a proxy; close stops it and restores the
 * static text and ad state.
 */
package com.draronor.hd.lovehdphotoframes.vq2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draronor.hd.lovehdphotoframes.adsconfig.AdsConfig;
import com.draronor.hd.lovehdphotoframes.catalog.AppCache;
import com.draronor.hd.lovehdphotoframes.catalog.BitmapHolder;
import com.draronor.hd.lovehdphotoframes.catalog.StorageHelper;
import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.draronor.hd.lovehdphotoframes.vq2.api.db.BorderRepository;
import com.draronor.hd.lovehdphotoframes.vq2.api.db.StickerRepository;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.BorderFragment;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.FilterFragment;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.StickerFragment;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.TextFragment;
import com.draronor.hd.lovehdphotoframes.vq2.sticker.Sticker;
import com.draronor.hd.lovehdphotoframes.vq2.sticker.StickerView;
import com.draronor.hd.lovehdphotoframes.vq2.sticker.TextSticker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import itemserver.ItemServer;

/**
 * One test a job of the editor, each through MirrorActivity as the app joins it, on a photo
 * whose left half is red and right half blue, so a left-right flip shows blue first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorActivityTest {

    /**
     * Rebuilt for every test by open; each view helper looks its ids up in this activity.
     */
    private MirrorActivity activity;
    /**
     * Null unless a test calls startItemServer, which is why close checks it before stopping.
     */
    private HttpServer server;

    /**
     * The ad counters are statics shared by every test in the JVM, and
     * adStepsTwoAndFiveGoOnToThePanelAndTheSave changes them, so each test starts from 0.
     */
    @Before
    public void open() throws Exception {
        AdsConfig.panelAdCounter = 0;
        AdsConfig.mirror3dAdCounter = 0;
        AdsConfig.saveAdCounter = 0;
        // In the 40x20 photo, the drawn rect covers x 20 to 39 in blue and the rest stays red.
        // Pixel (0,0) is therefore red, and a left-right flip puts blue there.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(20, 0, 40, 20, blue);
        // The activity takes the photo as a file path in the imgList extra, so the bitmap goes to
        // a temporary PNG first.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = Robolectric.buildActivity(MirrorActivity.class,
                new Intent().putExtra("imgList", file.getPath())).setup().get();
        // Lets the first layout and any posted work finish before the test acts.
        idle();
    }

    @After
    public void close() {
        if (server != null) {
            server.stop(0);
        }
        // The text settings are statics: later tests in this JVM expect the defaults.
        TextFragment.backgroundEnabled = false;
        TextFragment.background = Color.WHITE;
        AppCache.fullScreenAd = null;
    }

    private void idle() {
        // Advances the main looper's clock by 100 ms, so tasks posted with a delay inside that
        // span run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles until the condition holds, as an answer from the item server arrives. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of idle plus a real 10 ms sleep, roughly 5 s of wall time. The
        // sleep gives the HttpServer's own threads time to answer. The final assert fails the test
        // if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void startItemServer() throws Exception {
        // Port 0 lets the system pick a free port. The proxy properties then send the app's plain
        // HTTP requests to this server, whatever host they name.
        server = ItemServer.start(0, new File("stubs/server/items"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void tab(int position) {
        // The pager's first child is the tab strip, and its children are the tabs in order.
        // Positions 0 to 5 are mirror, 3D, filter, sticker, text and frame.
        ViewGroup strip = (ViewGroup) ((ViewGroup) view(R.id.viewPagerBottomTab)).getChildAt(0);
        strip.getChildAt(position).performClick();
        idle();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for an item that is not
     * laid out.
     */
    private void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Expects the pane to hold a BitmapDrawable; any other drawable makes the cast throw.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
    }

    private Fragment picker() {
        // Null means no picker (filter, more stickers or more borders) is open in the
        // source_fragment container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.source_fragment);
    }

    private StickerView stickerView() {
        return view(R.id.sticker_view);
    }

    private static void touch(View view, int action, float x, float y) {
        // Sends one single-pointer event at (x, y), with down time and event time 0, through the
        // view's normal dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void opensWithThePhotoTabsAndMirrorList() {
        assertEquals("Mirror", ((TextView) view(R.id.toolbar_title)).getText().toString());
        // The first pane shows the very bitmap held in BitmapHolder.current.
        assertSame(BitmapHolder.current, shown(R.id.imageView1));
        assertEquals(6, ((ViewGroup) ((ViewGroup) view(R.id.viewPagerBottomTab)).getChildAt(0)).getChildCount());
        // There are 17 mirror types, the same count as AssetLists' mask frames and the rows of
        // TouchableImageView's flip table.
        assertEquals(17, ((RecyclerView) view(R.id.recyclerViewMirror)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.layout_mirror).getVisibility());
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_done));
    }

    @Test
    public void mirrorFramesFillTwoOrFourFlippedPanes() {
        // Type 1 has flip codes {0, 1}, so imageView2 is a left-right flip and its first pixel
        // turns blue.
        tapItem(view(R.id.recyclerViewMirror), 1);
        assertEquals(View.VISIBLE, view(R.id.imageView2).getVisibility());
        assertEquals(Color.RED, shown(R.id.imageView1).getPixel(0, 0));
        assertEquals(Color.BLUE, shown(R.id.imageView2).getPixel(0, 0));
        // Type 5 switches to the four panes in mainLayout1. In its row {0, 1, 2, 3}, imageView4
        // has code 1 (left-right), so it starts blue. imageView5 has code 2 (top-bottom), which
        // keeps its top-left red.
        tapItem(view(R.id.recyclerViewMirror), 5);
        assertEquals(View.VISIBLE, view(R.id.mainLayout1).getVisibility());
        assertEquals(View.GONE, view(R.id.mainFrameLayout).getVisibility());
        assertEquals(Color.BLUE, shown(R.id.imageView4).getPixel(0, 0));
        assertEquals(Color.RED, shown(R.id.imageView5).getPixel(0, 0));
        // A flipping type leaves the photo itself as it was for the next one.
        tapItem(view(R.id.recyclerViewMirror), 11);
        tapItem(view(R.id.recyclerViewMirror), 1);
        assertEquals(Color.RED, shown(R.id.imageView1).getPixel(0, 0));
    }

    @Test
    public void threeDFrameShowsItsShapeOverTwoPanes() {
        tab(1);
        assertEquals(View.VISIBLE, view(R.id.layout_mirror_3d).getVisibility());
        assertEquals(65, ((RecyclerView) view(R.id.recyclerViewMirror3D)).getAdapter().getItemCount());
        tapItem(view(R.id.recyclerViewMirror3D), 0);
        assertNotNull(((ImageView) view(R.id.shapeImageView)).getDrawable());
        assertEquals(View.VISIBLE, view(R.id.shapeLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.shapeImageView3).getVisibility());
        assertEquals(Color.BLUE, shown(R.id.shapeImageView1).getPixel(0, 0));
        assertEquals(Color.RED, shown(R.id.shapeImageView2).getPixel(0, 0));
    }

    @Test
    public void draggingOnePaneMovesTheOtherMirrored() {
        tapItem(view(R.id.recyclerViewMirror), 1);
        float[] before = new float[9];
        ((ImageView) view(R.id.imageView2)).getImageMatrix().getValues(before);
        // Drags imageView1 by (+20, +10): the down records the start point, and the move pans by
        // the difference and reports the move.
        View main = view(R.id.imageView1);
        touch(main, MotionEvent.ACTION_DOWN, 50, 50);
        touch(main, MotionEvent.ACTION_MOVE, 70, 60);
        touch(main, MotionEvent.ACTION_UP, 70, 60);
        float[] after = new float[9];
        ((ImageView) view(R.id.imageView2)).getImageMatrix().getValues(after);
        // Within a pixel: the two panes may differ by one in width.
        assertEquals(before[Matrix.MTRANS_X] - 20, after[Matrix.MTRANS_X], 1.5f);
        assertEquals(before[Matrix.MTRANS_Y] + 10, after[Matrix.MTRANS_Y], 1.5f);
    }

    @Test
    public void filterChangesTheFourPanesAndCloses() {
        // Selects a four-pane type before filtering, so the check covers imageView3 in
        // mainLayout1.
        tapItem(view(R.id.recyclerViewMirror), 5);
        tab(2);
        assertTrue(picker() instanceof FilterFragment);
        ((ViewGroup) picker().getView().findViewById(R.id.filterList)).getChildAt(1).performClick();
        idle();
        // Choosing a filter closes the picker and returns the bottom pager to page 0.
        assertEquals(null, picker());
        assertEquals(0, ((ViewPager) view(R.id.viewPagerBottom)).getCurrentItem());
        // Back on the first tab the four panes stay in view, now filtered.
        assertEquals(View.VISIBLE, view(R.id.mainLayout1).getVisibility());
        // Only checks that the top-left pixel is no longer pure red, so any filter that changes
        // red passes.
        assertNotEquals(Color.RED, shown(R.id.imageView3).getPixel(0, 0));
    }

    @Test
    public void moreStickersDownloadsOneOntoThePhoto() throws Exception {
        // The list of more stickers comes from the item server through the proxy. The two waitFor
        // calls cover the listing answer and then the download.
        startItemServer();
        tab(3);
        click(R.id.moreStickerView);
        waitFor(() -> picker() instanceof StickerFragment && picker().isVisible());
        // Tapping the first item stores one sticker in StickerRepository and places it as the
        // handled sticker. The sticker panel and the picker then close.
        tapItem(picker().getView().findViewById(R.id.itemRecyclerView), 0);
        waitFor(() -> stickerView().getHandlingSticker() != null);
        assertEquals(1, new StickerRepository().getItems(activity).size());
        assertEquals(View.GONE, view(R.id.layout_sticker).getVisibility());
        assertEquals(null, picker());
    }

    @Test
    public void moreFramesDownloadsAndAppliesABorder() throws Exception {
        // The frame tab's more button lists borders from the item server. Picking the first one
        // stores it in BorderRepository, adds it to the frame list and draws it in borderRelative.
        startItemServer();
        tab(5);
        click(R.id.moreFrameView);
        waitFor(() -> picker() instanceof BorderFragment && picker().isVisible());
        tapItem(picker().getView().findViewById(R.id.itemRecyclerView), 0);
        waitFor(() -> ((ImageView) view(R.id.borderRelative)).getDrawable() != null);
        assertEquals(1, new BorderRepository().getItems(activity).size());
        assertEquals(1, ((RecyclerView) view(R.id.recyclerViewFrame)).getAdapter().getItemCount());
        // After noFrameView, borderRelative still holds a bitmap, as the BitmapDrawable cast in
        // shown requires, but its corner pixel is transparent.
        click(R.id.noFrameView);
        assertEquals(Color.TRANSPARENT, shown(R.id.borderRelative).getPixel(0, 0));
    }

    @Test
    public void unreachableItemServerShowsTheDialog() throws Exception {
        // Starting and then stopping the server leaves the proxy pointing at a closed port, so the
        // request fails.
        startItemServer();
        server.stop(0);
        tab(5);
        click(R.id.moreFrameView);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The message is the section name followed by one trailing space, and no picker opens.
        assertEquals("BG Borders ", message.getText().toString());
        assertEquals(null, picker());
    }

    /**
     * Tab 4 opens the full-screen text editor, and addTextButton commits the typed text and hides
     * the editor. The helper returns whatever sticker the view now handles; for empty text that is
     * the previous one.
     */
    private TextSticker addText(String text) {
        tab(4);
        assertEquals(View.VISIBLE, view(R.id.textFullLayout).getVisibility());
        ((EditText) view(R.id.addTxtEditText)).setText(text);
        idle();
        click(R.id.addTextButton);
        assertEquals(View.GONE, view(R.id.textFullLayout).getVisibility());
        return (TextSticker) stickerView().getHandlingSticker();
    }

    @Test
    public void textEditorAddsAndEditsATextSticker() {
        TextSticker sticker = addText("Hello");
        assertEquals("Hello", sticker.getText());
        // Empty text adds nothing but still closes the editor.
        assertSame(sticker, addText(""));
        // The sticker's centre is the midpoint of its top-left (indexes 0, 1) and bottom-right
        // (indexes 6, 7) corners.
        float[] middle = corners(sticker);
        View view = stickerView();
        // Two down-up pairs on the centre reopen the editor, filled with this sticker's text.
        for (int i = 0; i < 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN, (middle[0] + middle[6]) / 2, (middle[1] + middle[7]) / 2);
            touch(view, MotionEvent.ACTION_UP, (middle[0] + middle[6]) / 2, (middle[1] + middle[7]) / 2);
        }
        assertEquals(View.VISIBLE, view(R.id.textFullLayout).getVisibility());
        assertEquals("Hello", ((EditText) view(R.id.addTxtEditText)).getText().toString());
        // Adjust page: a colour swatch turns the background on; the sticker shows the colour.
        ((ViewPager) view(R.id.viewPagerTextSticker)).setCurrentItem(3);
        idle();
        ((RecyclerView) view(R.id.backgroundColorRecyclerView)).getChildAt(3).performClick();
        click(R.id.addTextButton);
        // A nonzero alpha at the background's centre shows the chosen colour was drawn into the
        // sticker's background bitmap.
        Bitmap background = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        assertNotEquals(0, Color.alpha(background.getPixel(background.getWidth() / 2, background.getHeight() / 2)));
    }

    /** The sticker's corners on the view: top-left, top-right, bottom-left, bottom-right. */
    private static float[] corners(Sticker sticker) {
        // Holds the x, y pairs of the four corners in the sticker's own box; the matrix maps them
        // to view coordinates.
        float[] points = {0, 0, sticker.getWidth(), 0, 0, sticker.getHeight(), sticker.getWidth(), sticker.getHeight()};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    @Test
    public void adjustIconOpensTheBarsAndDeleteClosesThem() {
        Sticker sticker = addText("Hi");
        float[] corner = corners(sticker);
        // The bottom-left corner (indexes 4, 5) holds the adjust icon. Tapping it swaps the bottom
        // bar for the seek bars.
        touch(stickerView(), MotionEvent.ACTION_DOWN, corner[4], corner[5]);
        touch(stickerView(), MotionEvent.ACTION_UP, corner[4], corner[5]);
        assertEquals(View.VISIBLE, view(R.id.layoutSeekBars).getVisibility());
        assertEquals(View.GONE, view(R.id.bottomLt).getVisibility());
        ((SeekBar) view(R.id.sticker_seekBar2)).setProgress(100);
        assertEquals(100, sticker.getOpacity());
        // The top-left corner (indexes 0, 1) holds the delete icon. Removing the only sticker
        // leaves none handled and brings the bottom bar back.
        touch(stickerView(), MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(stickerView(), MotionEvent.ACTION_UP, corner[0], corner[1]);
        assertEquals(null, stickerView().getHandlingSticker());
        assertEquals(View.GONE, view(R.id.layoutSeekBars).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottomLt).getVisibility());
    }

    private File[] saved() {
        // listFiles gives null when the album folder does not exist yet, and that case counts as
        // no files.
        File[] files = StorageHelper.getAlbumDir(activity, StorageHelper.toFolderName("Mirror")).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void doneSavesThePictureAndOpensIt() {
        // Without storage nothing is written: the editor says so and stays, its stickers unlocked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(stickerView().isLocked());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        // Exactly one file after both clicks shows the unmounted attempt wrote nothing.
        assertEquals(1, saved().length);
        assertTrue(saved()[0].getName().matches("Mirror_\\d{14}\\.jpg"));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MirrorSaveActivity.class.getName(), started.getComponent().getClassName());
        // Builds the save screen from the started intent to check it loads the saved picture.
        MirrorSaveActivity saveScreen = Robolectric.buildActivity(MirrorSaveActivity.class, started).setup().get();
        assertNotNull(((ImageView) saveScreen.findViewById(R.id.savedImageView)).getDrawable());
    }

    @Test
    public void backClosesTheFrameListThenAsksBeforeQuitting() {
        tab(5);
        // The first back press only closes the open frame list. The second press asks before
        // quitting, and the positive button finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.layout_frame).getVisibility());
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adStepsTwoAndFiveGoOnToThePanelAndTheSave() {
        // Storage is mounted so the save can finish at each ad step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each counter is set to 2 and then to 5 just before its tab or save. With no full-screen
        // ad cached, each step still reaches its panel or the save screen.
        for (int step : new int[]{2, 5}) {
            tab(5);
            AdsConfig.panelAdCounter = step;
            tab(0);
            assertEquals(View.VISIBLE, view(R.id.layout_mirror).getVisibility());
            AdsConfig.mirror3dAdCounter = step;
            tab(1);
            assertEquals(View.VISIBLE, view(R.id.layout_mirror_3d).getVisibility());
            AdsConfig.saveAdCounter = step;
            shadowOf(activity).clickMenuItem(R.id.menu_done);
            assertEquals(MirrorSaveActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // After the loop the panel counter reads 0, although it was set to 5 before the last tap
        // on tab 0.
        assertEquals(0, AdsConfig.panelAdCounter);
        // With a full-screen ad cached, step 5 shows it, and closing it goes on to the save.
        AppCache.fullScreenAd = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        AdsConfig.saveAdCounter = 5;
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Intent ad = shadowOf(activity).getNextStartedActivity();
        FullScreenAdActivity adScreen = Robolectric.buildActivity(FullScreenAdActivity.class, ad).setup().get();
        adScreen.findViewById(R.id.closeAdButton).performClick();
        // receiveResult hands the closed ad screen's result code back to the editor, which then
        // starts the save screen.
        shadowOf(activity).receiveResult(ad, shadowOf(adScreen).getResultCode(), null);
        assertEquals(MirrorSaveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineMoreStickersOnlyToasts() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the editor see no connection, so the more button only shows
        // the no-internet toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        tab(3);
        click(R.id.moreStickerView);
        assertEquals(activity.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, picker());
    }
}
