/*
 * Runs the mirror photo editor. It loads one image path from the launching intent and shows it in
 * flat two- or four-pane mirror layouts or in masked 3D shape layouts. The user can add downloaded
 * stickers, text stickers, filters and border frames, then save the square capture area as a JPEG.
 * A six-tab bottom ViewPager decides which panel is visible, and list selections arrive in
 * onMirrorSelected and onThreeDSelected, which read the shared BitmapHolder.current and fill the
 * image views with flipped copies. Opening most panels and saving first pass through static ad
 * counters in AdsConfig; ads that leave the activity come back through onActivityResult, whose
 * request code picks the step to resume.
 */
package com.draronor.hd.lovehdphotoframes.vq2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.draronor.hd.lovehdphotoframes.adsconfig.AdsConfig;
import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.draronor.hd.lovehdphotoframes.vq2.adapter.FrameListAdapter;
import com.draronor.hd.lovehdphotoframes.vq2.adapter.Mirror3DAdapter;
import com.draronor.hd.lovehdphotoframes.vq2.adapter.MirrorListAdapter;
import com.draronor.hd.lovehdphotoframes.vq2.adapter.StickerListAdapter;
import com.draronor.hd.lovehdphotoframes.vq2.api.ApiClient;
import com.draronor.hd.lovehdphotoframes.vq2.api.ApiService;
import com.draronor.hd.lovehdphotoframes.vq2.api.db.BorderRepository;
import com.draronor.hd.lovehdphotoframes.vq2.api.db.StickerRepository;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.BorderResponse;
import com.draronor.hd.lovehdphotoframes.vq2.frames.model.ThreeDFrame;
import com.draronor.hd.lovehdphotoframes.vq2.frames.model.MaskFrame;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.StickerResponse;
import com.draronor.hd.lovehdphotoframes.catalog.AppCache;
import com.draronor.hd.lovehdphotoframes.catalog.AssetLists;
import com.draronor.hd.lovehdphotoframes.catalog.BitmapHolder;
import com.draronor.hd.lovehdphotoframes.catalog.BitmapLoader;
import com.draronor.hd.lovehdphotoframes.vq2.catalog.DialogCallbacks;
import com.draronor.hd.lovehdphotoframes.catalog.DialogHelper;
import com.draronor.hd.lovehdphotoframes.catalog.StorageHelper;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.BorderFragment;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.EmptyFragment;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.FilterFragment;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.StickerFragment;
import com.draronor.hd.lovehdphotoframes.vq2.fragment.TextFragment;
import com.draronor.hd.lovehdphotoframes.vq2.listener.BorderCallback;
import com.draronor.hd.lovehdphotoframes.vq2.listener.MirrorSelectionListener;
import com.draronor.hd.lovehdphotoframes.vq2.listener.RefreshListener;
import com.draronor.hd.lovehdphotoframes.vq2.listener.StickerCallback;
import com.draronor.hd.lovehdphotoframes.vq2.network.NetworkUtils;
import com.draronor.hd.lovehdphotoframes.vq2.sticker.DrawableSticker;
import com.draronor.hd.lovehdphotoframes.vq2.sticker.Sticker;
import com.draronor.hd.lovehdphotoframes.vq2.sticker.StickerView;
import com.draronor.hd.lovehdphotoframes.vq2.sticker.TextSticker;
import com.draronor.hd.lovehdphotoframes.vq2.views.CustomViewPager;
import com.draronor.hd.lovehdphotoframes.vq2.views.ToastHelper;
import com.draronor.hd.lovehdphotoframes.vq2.views.TouchableImageView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that owns every editor view and implements the click, filter, mirror-selection and
 * refresh callbacks. The StaticFieldLeak suppression covers the static instance field below, which
 * keeps a reference to the running activity.
 */
@SuppressLint("StaticFieldLeak")
public class MirrorActivity extends AppCompatActivity implements View.OnClickListener, FilterFragment.FilterListener, MirrorSelectionListener,
        RefreshListener {

    /**
     * Set in onCreate and used as the Context for toasts, dialogs, ad calls and intents, including
     * inside Retrofit and ad callbacks. Each new MirrorActivity overwrites it.
     */
    public static MirrorActivity instance;
    /**
     * True from onStart or onResume until onPause or onStop. saveImage only clears the sticker
     * selection before capture while it is true.
     */
    public static boolean isActive = false;
    /**
     * Square layout params given to captureLayout once the first layout pass has measured
     * topLayer.
     */
    private LinearLayout.LayoutParams frameLayoutParams;
    private LinearLayout mirrorLayout, mirror3DLayout, frameLayout, mainFrameLayout,
            mainLayout1, seekBarsLayout, captureLayout, topLayer, stickerLayout;
    /**
     * dpWidth and dpHeight hold topLayer's measured size in dp. previewSize and previewSizeDp both
     * receive the smaller of the two, which makes the capture area square. selectedPage records
     * the last bottom tab index when it is 3 or 4.
     */
    private int dpWidth, dpHeight, selectedPage, previewSize, previewSizeDp;
    private RelativeLayout bottomLayout, textFullLayout;
    private CustomViewPager bottomViewPager, textStickerPager;
    private TouchableImageView mainImageView, mirroredImageView, shapeImageView1,
            shapeImageView2, shapeImageView3, shapeImageView4;
    /**
     * The four panes of the four-image grid, filled in imageViewIds order, so index 0 is
     * imageView3 and index 3 is imageView6. onMirrorTouched relies on that offset of three when it
     * passes pane numbers on.
     */
    private final TouchableImageView[] mirrorImageViews = new TouchableImageView[4];
    /**
     * Flat mirror layouts from AssetLists. The position reported by the mirror list indexes
     * straight into this list in onMirrorSelected.
     */
    private ArrayList<MaskFrame> frames = new ArrayList<>();
    /**
     * 3D shape layouts from AssetLists, indexed by onThreeDSelected with the position the 3D list
     * reports.
     */
    private ArrayList<ThreeDFrame> frames3D = new ArrayList<>();
    private FilterFragment filterFragment;
    private ImageView shapeImageView, backgroundImageView;
    private StickerView stickerView;
    /**
     * Loaded in onStart and shown by the step-2 branches of showMirror3DTab and saveWithAd.
     */
    private InterstitialAd interstitialAd;
    private InputMethodManager inputMethodManager;
    private boolean isFirstRun = true;
    /**
     * shapeType is 0 for two-shape 3D layouts and the mirror type for four-shape ones, and the
     * shape touch handlers branch on it. currentMode is 0 for the flat mirror panel and 1 for the
     * 3D panel, so refreshAfterEdit knows which to rebuild. selectedFrameType holds the flat
     * mirror type; 0 means a single image whose touches are not copied to another pane.
     */
    private int shapeType, currentMode = 0, selectedFrameType = 0, selected3DIndex = 0,
            selectedMirrorIndex = 0;
    /**
     * View ids for the grid panes, in the order that fixes each pane's index in mirrorImageViews.
     */
    private final int[] imageViewIds = {R.id.imageView3, R.id.imageView4, R.id.imageView5,
            R.id.imageView6};
    private LinearLayout shapeLayout;
    /**
     * mainPanelMode is 1 once the four-pane grid was chosen and 0 for the two-pane layout;
     * showMirrorPanel restores whichever was last used. isThreeDSelected becomes 1 after the first
     * 3D frame is picked, and from then on showMirror3DPanel hides both flat layouts.
     */
    private int mainPanelMode = 0, isThreeDSelected = 0;
    /**
     * Stops repeat taps on the more-stickers buttons from starting a second download. It stays set
     * while the request is pending and while the sticker fragment is open, and is cleared on
     * failure, on an empty result or when that fragment is removed.
     */
    private boolean stickersLoading;
    /**
     * Assigned in onCreate to onStickerImageLoaded and handed to sticker fragments and the sticker
     * list adapter as their way back into this activity.
     */
    private StickerCallback stickerCallback;
    //Borders
    private BorderCallback borderCallback;
    private BorderFragment borderFragment;
    /**
     * Same guard as stickersLoading, for border downloads and the border fragment.
     */
    private boolean bordersLoading;
    private EditText textEditText;
    private ProgressBar progressBar;
    private RecyclerView stickerRecyclerView, frameRecyclerView;
    private StickerFragment stickerFragment;
    /**
     * The text sticker being edited. Null means the next applyTextSticker call creates a new
     * sticker instead of updating an existing one.
     */
    private TextSticker selectedTextSticker = null;
    //Image Related
    private String imagePath;

    /**
     * Called after an edit changes the shared image. It rebuilds whichever layout is active from
     * BitmapHolder.current at the index last selected, closes the filter fragment if it is showing
     * and sends the bottom bar back to the first tab. The progress bar is shown and hidden within
     * this one call on the main thread.
     */
    @Override
    public void refreshAfterEdit() {
        progressBar.setVisibility(View.VISIBLE);
        if (currentMode == 0) {
            onMirrorSelected(selectedMirrorIndex);
        } else if (currentMode == 1) {
            onThreeDSelected(selected3DIndex);
        }
        if (filterFragment != null && filterFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(filterFragment).commit();
        }
        progressBar.setVisibility(View.GONE);
        // ViewPager clamps a negative index to 0, so this selects the mirror tab. If the bar was
        // on another page, onPageSelected then runs showMirrorTab and advances its ad counter.
        bottomViewPager.setCurrentItem(-2);
    }

    @Override
    public void onClick(View v) {
        // Routes the more-frames, more-stickers and no-frame controls. Each more button has three
        // clickable views, wired in setupShapeListeners, that all lead to the same case.
        switch (v.getId()) {
            case R.id.noFrameView:
                // Removes the border by showing the transparent drawable, choosing the getDrawable
                // overload by SDK level, and then rebuilds the frame strip from stored borders.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    backgroundImageView.setImageBitmap(((BitmapDrawable) getResources()
                            .getDrawable(R.drawable.transparent_background)).getBitmap());
                } else {
                    backgroundImageView.setImageBitmap(((BitmapDrawable) getResources()
                            .getDrawable(R.drawable.transparent_background, null)).getBitmap());
                }
                showFrameList();
                break;
            case R.id.moreFrameImageView:
            case R.id.moreFrameTextView:
            case R.id.moreFrameView:
                // A download starts only with a network and when no border request is pending or
                // open. The progress bar stays up until onBordersLoaded, an empty reply or a
                // failure hides it.
                if (NetworkUtils.isNetworkAvailable()) {
                    if (!bordersLoading) {
                        bordersLoading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadBorders();
                    }
                } else {
                    // Without a network nothing is requested and the flag is untouched, so the
                    // user can tap again once connected.
                    Toast.makeText(instance, getString(R.string.no_internet_message), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.moreStickerImageView:
            case R.id.moreStickerTextView:
            case R.id.moreStickerView:
                // Same gating as for borders: network first, then the stickersLoading guard, then
                // the progress bar and the request.
                if (NetworkUtils.isNetworkAvailable()) {
                    if (!stickersLoading) {
                        stickersLoading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadStickers();
                    }
                } else {
                    Toast.makeText(instance, getString(R.string.no_internet_message), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Fetches border metadata. The ids of borders already held in BorderRepository go into the
     * request through AppCache.buildRequest under the BGBorders key. For example, stored ids 4, 7
     * and 9 put [4, 7, 9] into the request, and with none stored the list is empty. The reply is
     * parsed into AppCache.borderResponse and handed to onBordersLoaded.
     */
    private void loadBorders() {
        final Gson gson = new Gson();
        ArrayList<BorderResponse.Border> alreadyLoaded = new BorderRepository().getItems(this);
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < alreadyLoaded.size(); i++) {
            ids.add(alreadyLoaded.get(i).getId());
        }
        JsonObject requestBody = AppCache.buildRequest("BGBorders", ids);
        // Retrofit runs the call in the background and, on Android, delivers onResponse and
        // onFailure on the main thread, so the callbacks change views directly.
        ApiClient.getClient().create(ApiService.class)
                .fetchItems("http://service.example/api/public/" + getPackageName() + "/BGBorder", requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A reply without a body ends the load quietly: the guard and progress
                            // bar are reset, but no dialog is shown.
                            if (response.body() != null) {
                                // body().string() reads the whole response once. A read error or a
                                // Gson parse error jumps to the catch, which resets the guard and
                                // shows the error dialog.
                                String jsonResponse = response.body().string();
                                // The parsed reply is kept in the static AppCache.borderResponse,
                                // where onBordersLoaded reads it.
                                AppCache.borderResponse = gson.fromJson(jsonResponse, BorderResponse.class);
                                onBordersLoaded();
                            } else {
                                bordersLoading = false;
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            bordersLoading = false;
                            // Showing the dialog has its own try, so any exception while showing
                            // it is swallowed inside the callback instead of being thrown out of
                            // it.
                            try {
                                progressBar.setVisibility(View.GONE);
                                // All three dialog buttons are empty, so the dialog only informs
                                // the user and changes no state.
                                DialogHelper.showDialog(instance, "BG Borders ", new DialogCallbacks.Listener() {
                                    @Override
                                    public void onPositive() {
                                    }

                                    @Override
                                    public void onNegative() {
                                    }

                                    @Override
                                    public void onNeutral() {
                                    }
                                });
                                e.printStackTrace();
                            } catch (Exception e2) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        bordersLoading = false;
                        try {
                            progressBar.setVisibility(View.GONE);
                            DialogHelper.showDialog(instance, "BG Borders ", new DialogCallbacks.Listener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                }

                                @Override
                                public void onNeutral() {
                                }
                            });
                            t.printStackTrace();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * A null response, a null list or an empty list counts as failure and shows the dialog.
     * Otherwise a new BorderFragment is built over the downloaded borders and shown through
     * showBorderAd; bordersLoading stays set until that fragment is removed.
     */
    private void onBordersLoaded() {
        if (AppCache.borderResponse == null || AppCache.borderResponse.getBorders() == null
                || AppCache.borderResponse.getBorders().size() == 0) {
            bordersLoading = false;
            try {
                progressBar.setVisibility(View.GONE);
                DialogHelper.showDialog(this, "BG Borders ", new DialogCallbacks.Listener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onNeutral() {
                    }
                });
            } catch (Exception e) {
            }
        } else {
            // The fragment is kept in a field so showBorderFragment can add it later, either at
            // once or after an ad returns through onActivityResult with request code 300.
            borderFragment = new BorderFragment(borderCallback, AppCache.borderResponse.getBorders(), true);
            progressBar.setVisibility(View.GONE);
            showBorderAd();
        }
    }

    // An ad is shown on the 2nd and 5th step of a counter that cycles from 0 to 5
    private void showBorderAd() {
        // panelAdCounter is shared with the sticker, text and mirror tabs, so any of them moves
        // the cycle on. At 2 with a cached full-screen ad, FullScreenAdActivity starts with
        // request 300 and the fragment appears on return. At 5 a StartAppAd runs and its hidden or
        // not-displayed callback adds the fragment. At 0, 1, 3 and 4 the fragment is added at
        // once. Without a network the fragment is added and the counter is not touched.
        if (NetworkUtils.isNetworkAvailable()) {
            switch (AdsConfig.panelAdCounter) {
                case 2:
                    if (AppCache.fullScreenAd != null) {
                        Intent intent = new Intent(instance, FullScreenAdActivity.class);
                        intent.putExtra("resultCode", 300);
                        instance.startActivityForResult(intent, 300);
                    } else {
                        showBorderFragment();
                    }
                    break;
                case 5:
                    AdsConfig.getInstance(instance).showStartAppAd(instance, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            showBorderFragment();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                        }

                        @Override
                        public void adClicked(Ad ad) {
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            showBorderFragment();
                        }
                    });
                    break;
                default:
                    showBorderFragment();
                    break;
            }
            // The counter moves on as soon as the ad is started, not when it closes. After 5 it
            // wraps, so a call at 5 leaves it at 0 for the next panel.
            AdsConfig.panelAdCounter++;
            if (AdsConfig.panelAdCounter > 5)
                AdsConfig.panelAdCounter = 0;
        } else {
            showBorderFragment();
        }
    }

    /**
     * Adds the stored border fragment into source_fragment over whatever is there. It is removed
     * again by onBorderImageLoaded or onBackPressed, and both of those clear bordersLoading.
     */
    private void showBorderFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.source_fragment, borderFragment).commit();
    }

    /**
     * Sticker counterpart of loadBorders. Ids already in StickerRepository go under the
     * NormalStickers key, and the parsed reply lands in AppCache.stickerResponse before
     * onStickersLoaded runs.
     */
    private void loadStickers() {
        final Gson gson = new Gson();
        ArrayList<StickerResponse.Category.Sticker> alreadyLoaded = new StickerRepository().getItems(this);
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < alreadyLoaded.size(); i++) {
            ids.add(alreadyLoaded.get(i).getId());
        }
        JsonObject requestBody = AppCache.buildRequest("NormalStickers", ids);
        ApiClient.getClient().create(ApiService.class)
                .fetchItems("http://service.example/api/public/" + getPackageName() + "/NormalSticker", requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Handled as for borders: a missing body resets the guard and progress
                            // bar quietly, and read or parse errors reset them and show the
                            // dialog.
                            if (response.body() != null) {
                                String jsonResponse = response.body().string();
                                AppCache.stickerResponse = gson.fromJson(jsonResponse, StickerResponse.class);
                                onStickersLoaded();
                            } else {
                                stickersLoading = false;
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            stickersLoading = false;
                            try {
                                progressBar.setVisibility(View.GONE);
                                DialogHelper.showDialog(instance, "Stickers ", new DialogCallbacks.Listener() {
                                    @Override
                                    public void onPositive() {
                                    }

                                    @Override
                                    public void onNegative() {
                                    }

                                    @Override
                                    public void onNeutral() {
                                    }
                                });
                                e.printStackTrace();
                            } catch (Exception e2) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Failure clears stickersLoading so the more-stickers buttons can start a
                        // new request.
                        stickersLoading = false;
                        try {
                            progressBar.setVisibility(View.GONE);
                            DialogHelper.showDialog(instance, "Stickers ", new DialogCallbacks.Listener() {
                                @Override
                                public void onPositive() {
                                }

                                @Override
                                public void onNegative() {
                                }

                                @Override
                                public void onNeutral() {
                                }
                            });
                            t.printStackTrace();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Null, missing or empty items count as failure and show the dialog. Otherwise a
     * StickerFragment is built over the downloaded items, with false as the third argument where
     * the border fragment gets true, and display is routed through showStickerAd.
     */
    private void onStickersLoaded() {
        if (AppCache.stickerResponse == null || AppCache.stickerResponse.getItems() == null
                || AppCache.stickerResponse.getItems().size() == 0) {
            stickersLoading = false;
            try {
                progressBar.setVisibility(View.GONE);
                DialogHelper.showDialog(this, "Stickers ", new DialogCallbacks.Listener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onNeutral() {
                    }
                });
            } catch (Exception e) {
            }
        } else {
            stickerFragment = new StickerFragment(stickerCallback, AppCache.stickerResponse.getItems(), false);
            progressBar.setVisibility(View.GONE);
            showStickerAd();
        }
    }

    /**
     * Same panelAdCounter cycle as showBorderAd, with request code 200 for the full-screen ad so
     * onActivityResult adds the sticker fragment on return.
     */
    private void showStickerAd() {
        if (NetworkUtils.isNetworkAvailable()) {
            switch (AdsConfig.panelAdCounter) {
                case 2:
                    if (AppCache.fullScreenAd != null) {
                        Intent intent = new Intent(instance, FullScreenAdActivity.class);
                        intent.putExtra("resultCode", 200);
                        instance.startActivityForResult(intent, 200);
                    } else {
                        showStickerFragment();
                    }
                    break;
                case 5:
                    AdsConfig.getInstance(instance).showStartAppAd(instance, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            showStickerFragment();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                        }

                        @Override
                        public void adClicked(Ad ad) {
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            showStickerFragment();
                        }
                    });
                    break;
                default:
                    showStickerFragment();
                    break;
            }
            AdsConfig.panelAdCounter++;
            if (AdsConfig.panelAdCounter > 5)
                AdsConfig.panelAdCounter = 0;
        } else {
            showStickerFragment();
        }
    }

    /**
     * Adds the last built sticker fragment into source_fragment. onActivityResult can also call it
     * for request code 100 whenever a sticker fragment exists.
     */
    private void showStickerFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.source_fragment, stickerFragment).commit();
    }

    /**
     * Request codes match the resultCode extras put on the FullScreenAdActivity intents: 100
     * mirror panel, 200 sticker fragment, 300 border fragment, 400 text sticker, 500 save.
     * resultCode and data are not read, so the step resumes however the ad screen ended.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Returning from the mirror-tab ad shows the mirror panel and re-adds the sticker
                // fragment when one has been built.
                showMirrorPanel();
                if (stickerFragment != null) {
                    showStickerFragment();
                }
                break;
            case 200:
                showStickerFragment();
                break;
            case 300:
                showBorderFragment();
                break;
            case 400:
                applyTextSticker();
                break;
            case 500:
                saveImage();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the sticker strip and rebuilds its adapter from StickerRepository each time the
     * sticker tab is chosen, so the strip reflects what the repository returns at that moment.
     */
    private void setupStickerList() {
        stickerLayout.setVisibility(View.VISIBLE);
        ArrayList<StickerResponse.Category.Sticker> myStickerList = new StickerRepository().getItems(this);
        StickerListAdapter stickerListAdapter = new StickerListAdapter(this, myStickerList, stickerCallback);
        stickerRecyclerView.setAdapter(stickerListAdapter);
    }

    /**
     * Returns a new bitmap mirrored by a -1 scale on one axis: VERTICAL turns it upside down and
     * HORIZONTAL swaps left and right. A null direction returns the input itself without copying.
     * Example: a 400x300 bitmap flipped HORIZONTAL stays 400x300, and the pixel at x=0 moves to
     * x=399.
     */
    private static Bitmap flipBitmap(Bitmap bitmap, MirrorDirection mirrorDirection) {
        Matrix matrix = new Matrix();
        if (mirrorDirection == MirrorDirection.VERTICAL) {
            matrix.preScale(1.0F, -1.0F);
        } else {
            if (mirrorDirection != MirrorDirection.HORIZONTAL) {
                return bitmap;
            }
            matrix.preScale(-1.0F, 1.0F);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * initViews must run before setupShapeListeners, initBottomTabs and initTextStickerTabs,
     * because they use the view fields it assigns, such as stickerView. The two callbacks are
     * assigned at the end, so they are ready for any list taps that arrive after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        // The fullscreen flag hides the status bar while the editor is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        isActive = true;
        setupToolbar();
        initViews();
        setupShapeListeners();
        initBottomTabs();
        // The capture area can only be sized after layout, so this one-shot listener removes
        // itself first and then measures topLayer.
        topLayer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        topLayer.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // Worked example: topLayer measured at 1080x1500 px with density 3.0 gives
                        // 360x500 dp. The smaller side, 360, becomes both preview values and
                        // converts back to 1080 px, so captureLayout becomes 1080x1080. The int
                        // casts truncate, so 1081 px at density 3.0 also yields 360 dp.
                        dpWidth = (int) (topLayer.getMeasuredWidth() / Resources.getSystem().getDisplayMetrics().density);
                        dpHeight = (int) (topLayer.getMeasuredHeight() / Resources.getSystem().getDisplayMetrics().density);
                        if(dpWidth < dpHeight){
                            previewSizeDp = dpWidth;
                            previewSize = dpWidth;
                        }
                        else{
                            previewSizeDp = dpHeight;
                            previewSize = dpHeight;
                        }
                        int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, previewSizeDp, instance.getResources().getDisplayMetrics());
                        int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, previewSize, instance.getResources().getDisplayMetrics());
                        frameLayoutParams = new LinearLayout.LayoutParams(pixelWidth, pixelHeight);
                        captureLayout.setLayoutParams(frameLayoutParams);
                    }
                });
        initTextStickerTabs();
        // Method references give the border and sticker fragments and adapters their entry points
        // back into this activity.
        borderCallback = this::onBorderImageLoaded;
        stickerCallback = this::onStickerImageLoaded;
    }

    /**
     * Sets the chosen border as the background image of the capture area. If loading the path
     * throws or runs out of memory, bitmap stays null and the previous background is kept, but the
     * border fragment is still closed. When apply is true the frame strip is rebuilt from
     * BorderRepository.
     */
    private void onBorderImageLoaded(int id, String path, Boolean apply) {
        Bitmap bitmap = null;
        try {
            bitmap = com.d.a.b.d_2.a().a(path, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            backgroundImageView.setImageBitmap(bitmap);
        }
        // Removing the fragment is also what frees the download guard, so the more-frames buttons
        // work again.
        if (borderFragment != null && borderFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(borderFragment).commit();
            bordersLoading = false;
        }
        if (apply)
            showFrameList();
    }

    /**
     * Adds the picked sticker image to stickerView as a DrawableSticker and hides the sticker
     * strip. It then closes the sticker fragment, freeing its guard, and sends the bottom bar back
     * to the first tab. A failed load adds nothing but still closes the fragment and changes the
     * tab.
     */
    private void onStickerImageLoaded(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = com.d.a.b.d_2.a().a(path, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            // Pad the sticker so its handles do not cover the image
            Bitmap bg = Bitmap.createBitmap(bitmap.getWidth() + 100, bitmap.getHeight() + 200,
                    bitmap.getConfig());
            Canvas canvas = new Canvas(bg);
            canvas.drawBitmap(bitmap, 50, 100, null);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bg);
            DrawableSticker drawableSticker = new DrawableSticker(bitmapDrawable);
            stickerView.addSticker(drawableSticker);
            stickerLayout.setVisibility(View.GONE);
        }
        if (stickerFragment != null && stickerFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(stickerFragment).commit();
            stickersLoading = false;
        }
        bottomViewPager.setCurrentItem(-2);
    }

    /**
     * Creates a fresh FilterFragment each time the filter tab is selected and keeps only the
     * newest in filterFragment, which refreshAfterEdit and onBackPressed remove.
     */
    private void showFilterFragment() {
        filterFragment = FilterFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.source_fragment, filterFragment).commit();
    }

    /**
     * Gates applyTextSticker behind the shared panelAdCounter: the full-screen ad with request 400
     * at step 2, a StartAppAd at step 5, and an immediate apply at other steps or without a
     * network. The edit box is read only when applyTextSticker finally runs, after any ad.
     */
    private void showTextStickerAd() {
        if (NetworkUtils.isNetworkAvailable()) {
            switch (AdsConfig.panelAdCounter) {
                case 2:
                    if (AppCache.fullScreenAd != null) {
                        Intent intent = new Intent(instance, FullScreenAdActivity.class);
                        intent.putExtra("resultCode", 400);
                        instance.startActivityForResult(intent, 400);
                    } else {
                        applyTextSticker();
                    }
                    break;
                case 5:
                    AdsConfig.getInstance(instance).showStartAppAd(instance, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            applyTextSticker();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                        }

                        @Override
                        public void adClicked(Ad ad) {
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            applyTextSticker();
                        }
                    });
                    break;
                default:
                    applyTextSticker();
                    break;
            }
            AdsConfig.panelAdCounter++;
            if (AdsConfig.panelAdCounter > 5)
                AdsConfig.panelAdCounter = 0;
        } else {
            applyTextSticker();
        }
    }

    /**
     * Builds the text editor: four TextFragment pages behind keyboard, font style, colour and
     * adjust tabs, with swiping off and page 1 selected at start. It also configures stickerView
     * and installs the listener that ties sticker gestures to the adjust bars and the text editor.
     */
    private void initTextStickerTabs() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        textEditText = (EditText) findViewById(R.id.addTxtEditText);
        textFullLayout = (RelativeLayout) findViewById(R.id.textFullLayout);
        ViewGroup tabTextSticker = (ViewGroup) findViewById(R.id.tabTextSticker);
        tabTextSticker.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, tabTextSticker, false));
        textStickerPager = (CustomViewPager) findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout textTabLayout = (SmartTabLayout) findViewById(R.id.view_pager_text_sticker);
        textStickerPager.setPagingEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(textTabLayout.getContext());
        // SmartTabLayout asks createTextTabView for one view per page, so its positions 0 to 3
        // must match the four pages added below.
        textTabLayout.setCustomTabView((container, position, adapter) -> createTextTabView(inflater, container, position, adapter));
        FragmentPagerItems pages = new FragmentPagerItems(instance);
        pages.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
        // The adapter is given the support fragment manager, the same one that holds the filter,
        // sticker and border fragments.
        textStickerPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        textTabLayout.setViewPager(textStickerPager);
        // Page 1 is the font style tab. Starting there keeps the keyboard closed until the user
        // picks tab 0.
        textStickerPager.setCurrentItem(1, true);
        textStickerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The first tab is the keyboard tab
                if (position == 0) {
                    TextFragment.showKeyboard(inputMethodManager, textEditText);
                } else {
                    TextFragment.hideKeyboard(inputMethodManager, textEditText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        stickerView.configure(this, false, true, true, true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stickerView.updateSticker(sticker);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                seekBarsLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (sticker instanceof TextSticker) {
                    selectedTextSticker = null;
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                bottomLayout.setVisibility(View.VISIBLE);
                seekBarsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                bottomLayout.setVisibility(View.VISIBLE);
                seekBarsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onStickerAdjust(Sticker sticker) {
                ColorSeekBar colorSeekBar = (ColorSeekBar) findViewById(R.id.sticker_seekBar1);
                colorSeekBar.setColorBarPosition(sticker.getColorPosition());
                colorSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) ->
                        applyColor(colorSeekBar, colorBarPosition, alphaBarPosition, color));
                DiscreteSeekBar alphaSeekBar = (DiscreteSeekBar) findViewById(R.id.sticker_seekBar2);
                alphaSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                        // The progress is written both to the drawable's alpha, which Drawable
                        // reads as 0 to 255, and to the sticker's stored opacity. The stored value
                        // is what restores the bar on the next adjust.
                        Sticker handlingSticker = stickerView.getHandlingSticker();
                        handlingSticker.getDrawable().setAlpha(seekBar.getProgress());
                        handlingSticker.setOpacity(seekBar.getProgress());
                        stickerView.invalidate();
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    }
                });
                // The starting position is set after the listener, so opening the bar restores the
                // sticker's saved opacity.
                alphaSeekBar.setProgress(sticker.getOpacity());
                bottomLayout.setVisibility(View.GONE);
                seekBarsLayout.setVisibility(View.VISIBLE);
                setPanelVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
            }

            // SRC_ATOP paints the chosen colour only where the sticker's drawable has pixels,
            // keeping its shape and transparency. The bar position is saved on the sticker so the
            // next adjust restores it.
            private void applyColor(ColorSeekBar seekBar, int colorBarPosition, int alphaBarPosition, int color) {
                Sticker handlingSticker = stickerView.getHandlingSticker();
                handlingSticker.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                handlingSticker.setColorPosition((int) seekBar.getColorBarValue());
                stickerView.invalidate();
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    selectedTextSticker = (TextSticker) sticker;
                    textFullLayout.setVisibility(View.VISIBLE);
                    textEditText.setText(selectedTextSticker.getText());
                    textEditText.setTypeface(selectedTextSticker.getTypeface());
                    textEditText.setTextColor(selectedTextSticker.getTextColor());
                    textEditText.getPaint().setAlpha(selectedTextSticker.getTextAlpha());
                    // setBackground exists only from Jelly Bean onward, so older releases take the
                    // deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        textEditText.setBackgroundDrawable(selectedTextSticker.getDrawable());
                    } else {
                        textEditText.setBackground(selectedTextSticker.getDrawable());
                    }
                    textEditText.getBackground()
                            .setAlpha(Math.round(TextFragment.backgroundAlpha / 100.0F * 255.0F));
                    // Opening on the font style tab rather than the keyboard tab keeps the
                    // keyboard closed.
                    textStickerPager.setCurrentItem(1, true);
                }
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
            }
        });
    }

    /**
     * Installs the toolbar as the action bar with a back arrow and sets its custom title view to
     * the mirror label. The back arrow arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.txt_mirror));
    }
    /**
     * Looks up every view field, loads the frame lists and sets up the four horizontal lists. It
     * then loads the image named by the imgList extra into BitmapHolder and shows it alone in the
     * two-pane layout, with only the mirror panel visible.
     */
    private void initViews() {
        frames.clear();
        frames3D.clear();
        // The clear calls act on the lists created with the fields; afterwards both fields point
        // at the lists AssetLists returns.
        frames = AssetLists.getMaskFrames();
        frames3D = AssetLists.get3dFrames();

        progressBar = findViewById(R.id.progressBar);
        //Layout
        mainFrameLayout = (LinearLayout) findViewById(R.id.mainFrameLayout);
        topLayer = (LinearLayout) findViewById(R.id.topLayer);
        captureLayout = (LinearLayout) findViewById(R.id.captureLayout);
        mainLayout1 = (LinearLayout) findViewById(R.id.mainLayout1);
        backgroundImageView = findViewById(R.id.borderRelative);
        shapeLayout = (LinearLayout) findViewById(R.id.shapeLayout);
        //ImageView
        shapeImageView = (ImageView) findViewById(R.id.shapeImageView);
        shapeImageView1 = (TouchableImageView) findViewById(R.id.shapeImageView1);
        shapeImageView2 = (TouchableImageView) findViewById(R.id.shapeImageView2);
        shapeImageView3 = (TouchableImageView) findViewById(R.id.shapeImageView3);
        shapeImageView4 = (TouchableImageView) findViewById(R.id.shapeImageView4);
        mainImageView = (TouchableImageView) findViewById(R.id.imageView1);
        mirroredImageView = (TouchableImageView) findViewById(R.id.imageView2);
        for (int i = 0; i < imageViewIds.length; i++) {
            mirrorImageViews[i] = (TouchableImageView) findViewById(imageViewIds[i]);
        }
        seekBarsLayout = (LinearLayout) findViewById(R.id.layoutSeekBars);
        //Lists
        mirrorLayout = (LinearLayout) findViewById(R.id.layout_mirror);
        mirror3DLayout = (LinearLayout) findViewById(R.id.layout_mirror_3d);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        RecyclerView mirrorRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewMirror);
        RecyclerView mirror3DRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewMirror3D);
        frameRecyclerView = findViewById(R.id.recyclerViewFrame);
        stickerLayout = findViewById(R.id.layout_sticker);
        stickerRecyclerView = findViewById(R.id.recyclerViewSticker);
        LinearLayoutManager mirrorLayoutManager = new LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager mirror3dLayoutManager = new LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false);
        mirrorRecyclerView.setLayoutManager(mirrorLayoutManager);
        mirror3DRecyclerView.setLayoutManager(mirror3dLayoutManager);
        frameRecyclerView.setLayoutManager(frameLayoutManager);
        stickerRecyclerView.setLayoutManager(stickerLayoutManager);
        // Scroll listener setup is wrapped so any exception here is dropped and the adapters below
        // are still attached.
        try {
            com.e.a.b.a_2 scrollListener = new com.e.a.b.a_2();
            scrollListener.a(5);
            mirrorRecyclerView.addOnScrollListener(scrollListener);
            com.e.a.b.a_2 scrollListener3d = new com.e.a.b.a_2();
            scrollListener3d.a(5);
            mirror3DRecyclerView.addOnScrollListener(scrollListener3d);
            com.e.a.b.a_2 scrollListenerFrame = new com.e.a.b.a_2();
            scrollListenerFrame.a(5);
            frameRecyclerView.addOnScrollListener(scrollListenerFrame);
            com.e.a.b.a_2 scrollListenerSticker = new com.e.a.b.a_2();
            scrollListenerSticker.a(5);
            stickerRecyclerView.addOnScrollListener(scrollListenerSticker);
        } catch (Exception e) {
        }
        // The mirror and 3D adapters get this activity, which implements MirrorSelectionListener,
        // so their selections can arrive in onMirrorSelected and onThreeDSelected.
        mirrorRecyclerView.setAdapter(new MirrorListAdapter(instance, frames));
        mirror3DRecyclerView.setAdapter(new Mirror3DAdapter(instance, frames3D));
        mainPanelMode = 0;
        mainFrameLayout.setVisibility(View.VISIBLE);
        mainLayout1.setVisibility(View.GONE);
        // Get intent data
        if (getIntent().getExtras() != null)
            imagePath = getIntent().getExtras().getString("imgList");
        // original and current both start as the loaded image. Without the imgList extra,
        // imagePath stays null.
        BitmapHolder.original = BitmapLoader.load(imagePath);
        // Both holders point at the same bitmap here. onMirrorSelected and onThreeDSelected later
        // reassign original, while current keeps this bitmap unless something else replaces it.
        BitmapHolder.current = BitmapHolder.original;
        mirroredImageView.setVisibility(View.GONE);
        mainImageView.setImageBitmap(BitmapHolder.current);
        LinearLayout imageHolderView = (LinearLayout) findViewById(R.id.mainLayout);
        imageHolderView.setVisibility(View.VISIBLE);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        // The sticker layer starts unlocked and constrained with a white background; saveImage
        // locks it only around the capture.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Only the mirror list is visible at start, matching the first bottom tab.
        setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Rebuilds the frame strip from borders stored in BorderRepository. Picking one calls
     * borderCallback, which loads it as the background.
     */
    private void showFrameList() {
        ArrayList<BorderResponse.Border> myFrameList = new BorderRepository().getItems(this);
        FrameListAdapter frameListAdapter = new FrameListAdapter(this, myFrameList, borderCallback);
        frameRecyclerView.setAdapter(frameListAdapter);
    }

    /**
     * Clears any sticker selection, hides the adjust bars and restores the bottom bar, then shows
     * the panel that belongs to the current bottom tab. Tab 0 shows mirror, 1 the 3D list, 3 the
     * sticker strip and 5 the frame strip, while 2 and 4 show none. saveImage calls it before
     * capture so no sticker is selected in the saved image.
     */
    public void resetStickerState() {
        if (stickerView.getHandlingSticker() != null) {
            stickerView.setHandlingSticker(null);
            stickerView.invalidate();
        }
        if (seekBarsLayout.getVisibility() == View.VISIBLE) {
            seekBarsLayout.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.VISIBLE);
        switch (bottomViewPager.getCurrentItem()) {
            case 0:
                setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                break;
            case 1:
                setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case 2:
                setPanelVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 3:
                setPanelVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
            case 4:
                setPanelVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 5:
                setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                break;
        }
    }

    /**
     * Links movement between panes: each TouchableImageView reports a touch, and the handler
     * copies the touched view's position to its partners. It also wires the more-sticker,
     * more-frame and no-frame views to onClick.
     */
    private void setupShapeListeners() {
        shapeImageView1.setOnTouchImageViewListener(() -> onShapeOneTouched());
        shapeImageView2.setOnTouchImageViewListener(() -> onShapeTwoTouched());
        shapeImageView3.setOnTouchImageViewListener(() -> onShapeThreeTouched());
        shapeImageView4.setOnTouchImageViewListener(() -> onShapeFourTouched());
        mainImageView.setOnTouchImageViewListener(() -> onImageOneTouched());
        mirroredImageView.setOnTouchImageViewListener(() -> onImageTwoTouched());
        for (int i = 0; i < mirrorImageViews.length; i++) {
            final int index = i;
            mirrorImageViews[i].setOnTouchImageViewListener(() -> onMirrorTouched(index));
        }
        findViewById(R.id.moreStickerImageView).setOnClickListener(this);
        findViewById(R.id.moreStickerTextView).setOnClickListener(this);
        findViewById(R.id.moreStickerView).setOnClickListener(this);
        findViewById(R.id.moreFrameImageView).setOnClickListener(this);
        findViewById(R.id.moreFrameTextView).setOnClickListener(this);
        findViewById(R.id.moreFrameView).setOnClickListener(this);
        findViewById(R.id.noFrameView).setOnClickListener(this);
    }

    /**
     * In four-shape mode the position spreads to shapes 2, 3 and 4 with source index 1. In
     * two-shape mode only shape 2 follows, through setShapeImagePosition.
     */
    private void onShapeOneTouched() {
        if (shapeType != 0) {
            shapeImageView2.syncShapePosition(shapeImageView1, 1, 2);
            shapeImageView3.syncShapePosition(shapeImageView1, 1, 3);
            shapeImageView4.syncShapePosition(shapeImageView1, 1, 4);
        } else {
            shapeImageView2.setShapeImagePosition(shapeImageView1);
        }
    }

    /**
     * Mirror of onShapeOneTouched with shape 2 as the source, index 2.
     */
    private void onShapeTwoTouched() {
        if (shapeType != 0) {
            shapeImageView1.syncShapePosition(shapeImageView2, 2, 1);
            shapeImageView3.syncShapePosition(shapeImageView2, 2, 3);
            shapeImageView4.syncShapePosition(shapeImageView2, 2, 4);
        } else {
            shapeImageView1.setShapeImagePosition(shapeImageView2);
        }
    }

    /**
     * Shapes 3 and 4 are made visible only by the four-shape branch of applyShapeMode, so these
     * handlers use the four-way sync.
     */
    private void onShapeThreeTouched() {
        shapeImageView1.syncShapePosition(shapeImageView3, 3, 1);
        shapeImageView2.syncShapePosition(shapeImageView3, 3, 2);
        shapeImageView4.syncShapePosition(shapeImageView3, 3, 4);
    }

    private void onShapeFourTouched() {
        shapeImageView1.syncShapePosition(shapeImageView4, 4, 1);
        shapeImageView2.syncShapePosition(shapeImageView4, 4, 2);
        shapeImageView3.syncShapePosition(shapeImageView4, 4, 3);
    }

    /**
     * With mirror type 0 only one image is shown, so there is no partner to move.
     */
    private void onImageOneTouched() {
        if (selectedFrameType != 0)
            mirroredImageView.syncMirrorPosition(mainImageView, selectedFrameType);
    }

    private void onImageTwoTouched() {
        if (selectedFrameType != 0)
            mainImageView.syncMirrorPosition(mirroredImageView, selectedFrameType);
    }

    /**
     * Pane indices are shifted by three when passed on, matching the numbering imageView3 to
     * imageView6. Touching index 1 updates panes 0, 2 and 3 with source 4 and targets 3, 5 and 6.
     */
    private void onMirrorTouched(int touchedIndex) {
        for (int i = 0; i < mirrorImageViews.length; i++) {
            if (touchedIndex != i) {
                mirrorImageViews[i].syncGridPosition(mirrorImageViews[touchedIndex], selectedFrameType, touchedIndex + 3, i + 3);
            }
        }
    }

    /**
     * Six placeholder EmptyFragment pages back the bottom tabs; only which page is selected
     * matters. Swiping is off, so the page changes only through tab taps or setCurrentItem, and
     * onPageSelected opens the matching panel.
     */
    private void initBottomTabs() {
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLt);
        FrameLayout tabBottom = (FrameLayout) findViewById(R.id.tabBottom);
        tabBottom.addView(LayoutInflater.from(this).inflate(R.layout.custom_tab_bottom, tabBottom, false));
        bottomViewPager = (CustomViewPager) findViewById(R.id.viewPagerBottom);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewPagerBottomTab);
        bottomViewPager.setPagingEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        viewPagerTab.setCustomTabView((container, position, adapter) -> createBottomTabView(inflater, container, position, adapter));
        FragmentPagerItems pages = new FragmentPagerItems(instance);
        pages.add(FragmentPagerItem.of("Fragment_Empty", EmptyFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", EmptyFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", EmptyFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", EmptyFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", EmptyFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Empty", EmptyFragment.class));
        bottomViewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        viewPagerTab.setViewPager(bottomViewPager);
        bottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the sticker and text tabs are recorded in selectedPage.
                if (position == 3 || position == 4)
                    selectedPage = position;
                switch (position) {
                    case 0:
                        showMirrorTab();
                        break;
                    case 1:
                        showMirror3DTab();
                        break;
                    case 2:
                        // The filter tab adds a new filter fragment into source_fragment and hides
                        // all four bottom panels.
                        showFilterFragment();
                        setPanelVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                        break;
                    case 5:
                        // The frames tab rebuilds the frame strip from stored borders and shows
                        // only the frame panel, the third argument of setPanelVisibility.
                        showFrameList();
                        setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        break;
                    case 3:
                        setPanelVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        // The sticker tab shows only the sticker panel and rebuilds the sticker
                        // strip from the repository.
                        setupStickerList();
                        bottomViewPager.setCurrentItem(selectedPage, true);
                        break;
                    case 4:
                        setPanelVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                        // The text tab opens the full text editor, prepares the edit box through
                        // TextFragment and clears selectedTextSticker, so the next apply makes a
                        // new sticker.
                        textFullLayout.setVisibility(View.VISIBLE);
                        TextFragment.prepareEditText(textEditText, instance);
                        selectedTextSticker = null;
                        bottomViewPager.setCurrentItem(selectedPage, true);

                }
            }
        });
    }

    /**
     * Builds each bottom tab's icon and label. The order is 0 mirror, 1 3D mirror, 2 filter, 3
     * sticker, 4 text and 5 frames, and it must match the switch in onPageSelected. Any position
     * above 5 throws.
     */
    private View createBottomTabView(LayoutInflater inflater, ViewGroup container, int position, PagerAdapter adapter) {
        View view = inflater.inflate(R.layout.custom_tab_bottom_single_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        switch (position) {
            case 0:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.mirror_btn));
                textView.setText(getString(R.string.txt_mirror));
                break;
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.threed_mirror_btn));
                textView.setText(getString(R.string.txt_3d_mirror));
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.filter_btn));
                textView.setText(getString(R.string.default_filter));
                break;
            case 3:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.sticker_btn));
                textView.setText(getString(R.string.txt_sticker));
                break;
            case 4:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.text_btn));
                textView.setText(getString(R.string.txt_text));
                break;
            case 5:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.frame_btn));
                textView.setText(getString(R.string.text_frames));
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);

        }
        return view;
    }

    /**
     * Same panelAdCounter cycle as the other panels, with request code 100. The mirror panel opens
     * at once except at step 2 with a cached full-screen ad and at step 5, where it waits for the
     * ad.
     */
    private void showMirrorTab() {
        if (NetworkUtils.isNetworkAvailable()) {
            switch (AdsConfig.panelAdCounter) {
                case 2:
                    if (AppCache.fullScreenAd != null) {
                        Intent intent = new Intent(instance, FullScreenAdActivity.class);
                        intent.putExtra("resultCode", 100);
                        instance.startActivityForResult(intent, 100);
                    } else {
                        showMirrorPanel();
                    }
                    break;
                case 5:
                    AdsConfig.getInstance(instance).showStartAppAd(instance, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            showMirrorPanel();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                        }

                        @Override
                        public void adClicked(Ad ad) {
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            showMirrorPanel();
                        }
                    });
                    break;
                default:
                    showMirrorPanel();
                    break;
            }
            AdsConfig.panelAdCounter++;
            if (AdsConfig.panelAdCounter > 5)
                AdsConfig.panelAdCounter = 0;
        } else {
            showMirrorPanel();
        }
    }

    /**
     * Uses its own mirror3dAdCounter. At 2 it shows the interstitial loaded in onStart and opens
     * the 3D panel when it is dismissed or fails. At 5 a StartAppAd runs first. At any other value
     * the panel opens at once.
     */
    private void showMirror3DTab() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (AdsConfig.mirror3dAdCounter == 2) {
                AdsConfig.getInstance(instance).setInterstitialListener(interstitialAd, new InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        showMirror3DPanel();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        showMirror3DPanel();
                    }
                }).show();
            } else if (AdsConfig.mirror3dAdCounter == 5) {
                AdsConfig.getInstance(instance).showStartAppAd(instance, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        showMirror3DPanel();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        showMirror3DPanel();
                    }
                });
            } else {
                showMirror3DPanel();
            }
            // Wraps 5 back to 0 like the other counters; without a network the count is not
            // advanced.
            AdsConfig.mirror3dAdCounter++;
            if (AdsConfig.mirror3dAdCounter > 5)
                AdsConfig.mirror3dAdCounter = 0;
        } else {
            showMirror3DPanel();
        }
    }

    /**
     * Setting currentMode to 1 makes refreshAfterEdit rebuild the 3D layout. The flat layouts are
     * hidden only once a 3D frame has been chosen; before that they stay visible alongside the
     * shape views.
     */
    private void showMirror3DPanel() {
        currentMode = 1;
        setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        if (isThreeDSelected == 1) {
            mainFrameLayout.setVisibility(View.GONE);
            mainLayout1.setVisibility(View.GONE);
        }
        shapeImageView.setVisibility(View.VISIBLE);
        shapeLayout.setVisibility(View.VISIBLE);
        if (isFirstRun) {
            isFirstRun = false;
        }
    }

    /**
     * Setting currentMode to 0 makes refreshAfterEdit rebuild the flat layout. The shape views are
     * hidden so only the flat panes show.
     */
    private void showMirrorPanel() {
        currentMode = 0;
        setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
        shapeImageView.setVisibility(View.GONE);
        shapeLayout.setVisibility(View.GONE);
        // mainPanelMode 0 restores the two-pane layout, 1 the four-pane grid.
        if (mainPanelMode == 0) {
            mainFrameLayout.setVisibility(View.VISIBLE);
            mainLayout1.setVisibility(View.GONE);
        } else if (mainPanelMode == 1) {
            mainFrameLayout.setVisibility(View.GONE);
            mainLayout1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Argument order is mirror, 3D, frame, sticker. The frame list is the third argument even
     * though the frames tab is page 5.
     */
    private void setPanelVisibility(int mirrorVisibility, int mirror3DVisibility, int frameVisibility, int stickerVisibility) {
        mirrorLayout.setVisibility(mirrorVisibility);
        mirror3DLayout.setVisibility(mirror3DVisibility);
        frameLayout.setVisibility(frameVisibility);
        stickerLayout.setVisibility(stickerVisibility);
    }

    /**
     * Icons for the four text tabs: keyboard, font style, font colour and adjust. Index 0 is the
     * page the page listener opens the keyboard for; any other position throws.
     */
    private View createTextTabView(LayoutInflater inflater, ViewGroup container, int position, PagerAdapter adapter) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
        switch (position) {
            case 0:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.keyboard_btn));
                break;
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.font_style_btn));
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.font_color_btn));
                break;
            case 3:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.adjust_btn));
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);

        }
        return imageView;
    }

    /**
     * Axis for flipBitmap: VERTICAL mirrors top to bottom, HORIZONTAL left to right.
     */
    public enum MirrorDirection {VERTICAL, HORIZONTAL}

    /**
     * A fresh interstitial is loaded on every start and replaces the previous reference, so
     * showMirror3DTab and saveWithAd use the one from the latest start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        interstitialAd = AdsConfig.getInstance(instance).loadInterstitialAd(instance);
        isActive = true;
    }

    /**
     * Clearing isActive here and in onPause makes saveImage skip resetStickerState while the
     * activity is in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Public entry for applying text, taking the clicked View; all work goes through the ad gate
     * in showTextStickerAd.
     */
    public void addTextSticker(View view) {
        showTextStickerAd();
    }

    /**
     * Turns the edit box into a text sticker. It sizes the hidden patternView to the edit box and
     * builds a background drawable of the same size from TextFragment's settings. It then either
     * updates selectedTextSticker or adds a new TextSticker. Empty text changes no sticker, but
     * the editor still closes and the bottom bar returns to the first tab.
     */
    private void applyTextSticker() {
        View patternView = findViewById(R.id.viewBG);
        String text = textEditText.getText().toString();
        // The edit box's measured size fixes the background size: both the stroke and pattern
        // paths produce a bitmap of exactly width x height.
        int width = textEditText.getMeasuredWidth();
        int height = textEditText.getMeasuredHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) patternView.getLayoutParams();
        params.height = height;
        params.width = width;
        patternView.setLayoutParams(params);

        patternView.requestLayout();

        // Only a truly empty box is skipped; text made of spaces still becomes a sticker.
        if (!textEditText.getText().toString().equals("")) {
            if (selectedTextSticker != null) {
                selectedTextSticker.setText(text);
                selectedTextSticker.setTypeface(textEditText.getTypeface());
                selectedTextSticker.setTextColor(textEditText.getCurrentTextColor());
                // Without an enabled background the sticker keeps the transparent drawable.
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (TextFragment.backgroundEnabled) {
                    // backgroundType 0 reads TextFragment.background as a colour and tints a
                    // stroke rectangle with it. Any other type reads the same field as a drawable
                    // resource id and tiles that image.
                    if (TextFragment.backgroundType == 0) {
                        Drawable strokeDrawable = instance.getResources().getDrawable(R.drawable.stroke_rect);
                        // LightingColorFilter multiplies each pixel by the colour and then adds
                        // the same colour, pushing the stroke drawable toward it.
                        strokeDrawable.setColorFilter(new LightingColorFilter(TextFragment.background, TextFragment.background));
                        int strokeWidth = strokeDrawable.getIntrinsicWidth();
                        // A drawable without an intrinsic size reports -1, and the fallback of 1
                        // keeps createBitmap from getting a size below 1. For example, -1 by -1
                        // becomes a 1x1 bitmap that is then scaled up to, say, 600x150.
                        strokeWidth = strokeWidth > 0 ? strokeWidth : 1;
                        int strokeHeight = strokeDrawable.getIntrinsicHeight();
                        strokeHeight = strokeHeight > 0 ? strokeHeight : 1;
                        Bitmap strokeBitmap = Bitmap.createBitmap(strokeWidth, strokeHeight, Bitmap.Config.ARGB_8888);
                        Canvas strokeCanvas = new Canvas(strokeBitmap);
                        strokeDrawable.setBounds(0, 0, strokeCanvas.getWidth(), strokeCanvas.getHeight());
                        strokeDrawable.draw(strokeCanvas);
                        drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(strokeBitmap, width, height, true));
                        // Percentage to the 0-255 range: backgroundAlpha 50 gives round(127.5) =
                        // 128.
                        drawable.setAlpha(Math.round((TextFragment.backgroundAlpha / 100.0f) * 255));
                    } else {
                        // The pattern path sets the tiled image as patternView's background,
                        // already sized to the edit box, and renders the view into a bitmap of the
                        // same size.
                        Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), TextFragment.background);
                        BitmapDrawable patternDrawable = new BitmapDrawable(getResources(), patternBitmap);
                        patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        patternView.setBackgroundDrawable(patternDrawable);
                        Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(backgroundBitmap);
                        // The view is laid out again at its current bounds just before draw writes
                        // its tiled background into the new bitmap.
                        patternView.layout(patternView.getLeft(), patternView.getTop(), patternView.getRight(), patternView.getBottom());
                        patternView.draw(canvas);
                        drawable = new BitmapDrawable(getResources(), backgroundBitmap);
                        drawable.setAlpha(Math.round((TextFragment.backgroundAlpha / 100.0f) * 255));
                    }
                }
                assert drawable != null;
                // The update path takes typeface and colour from the edit box, where the double
                // tap loaded them, and text alpha from the box's paint, which is already on the
                // 0-255 scale.
                selectedTextSticker.setDrawable(drawable);
                selectedTextSticker.setShadowLayer(TextFragment.shadowRadius, TextFragment.shadowDx,
                        TextFragment.shadowDy, TextFragment.shadowColor);
                selectedTextSticker.setTextAlpha(textEditText.getPaint().getAlpha());
                // resizeText refits the sticker to the new text before the redraw.
                selectedTextSticker.resizeText();
                stickerView.invalidate();
            } else {
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (TextFragment.backgroundEnabled) {
                    if (TextFragment.backgroundType == 0) {
                        Drawable strokeDrawable = instance.getResources().getDrawable(R.drawable.stroke_rect);
                        strokeDrawable.setColorFilter(new LightingColorFilter(TextFragment.background, TextFragment.background));
                        int strokeWidth = strokeDrawable.getIntrinsicWidth();
                        strokeWidth = strokeWidth > 0 ? strokeWidth : 1;
                        int strokeHeight = strokeDrawable.getIntrinsicHeight();
                        strokeHeight = strokeHeight > 0 ? strokeHeight : 1;
                        Bitmap strokeBitmap = Bitmap.createBitmap(strokeWidth, strokeHeight, Bitmap.Config.ARGB_8888);
                        Canvas strokeCanvas = new Canvas(strokeBitmap);
                        strokeDrawable.setBounds(0, 0, strokeCanvas.getWidth(), strokeCanvas.getHeight());
                        strokeDrawable.draw(strokeCanvas);
                        drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(strokeBitmap, width, height, true));
                        drawable.setAlpha(Math.round((TextFragment.backgroundAlpha / 100.0f) * 255));
                    } else {
                        Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), TextFragment.background);
                        BitmapDrawable patternDrawable = new BitmapDrawable(getResources(), patternBitmap);
                        patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        patternView.setBackgroundDrawable(patternDrawable);
                        Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(backgroundBitmap);
                        patternView.layout(patternView.getLeft(), patternView.getTop(), patternView.getRight(), patternView.getBottom());
                        patternView.draw(canvas);
                        drawable = new BitmapDrawable(getResources(), backgroundBitmap);
                        drawable.setAlpha(Math.round((TextFragment.backgroundAlpha / 100.0f) * 255));
                    }
                }
                // The new sticker is added to stickerView before its style is set. Later style
                // calls change the object already on the view and show after the invalidate.
                TextSticker textSticker = new TextSticker(getApplicationContext());
                assert drawable != null;
                textSticker.setDrawable(drawable);
                textSticker.setText(text);
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
                selectedTextSticker = textSticker;
                // Typeface and text colour are applied only when TextFragment provides them. A
                // null typeface, or a colour type other than 0, leaves the TextSticker defaults.
                if(TextFragment.typeface !=null)
                    selectedTextSticker.setTypeface(TextFragment.typeface);
                selectedTextSticker.setShadowLayer(TextFragment.shadowRadius, TextFragment.shadowDx,
                        TextFragment.shadowDy, TextFragment.shadowColor);
                if(TextFragment.textColorType == 0){
                    selectedTextSticker.setTextColor(TextFragment.textColor);
                }
                // textAlpha is a percentage here, unlike the update path: 80 becomes round(0.8 x
                // 255) = 204.
                selectedTextSticker.setTextAlpha(Math.round((TextFragment.textAlpha / 100.0f) * 255));
                stickerView.invalidate();
            }
            // patternView goes back to wrap-content once both paths are done, so its temporary
            // edit-box size does not stay.
            patternView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
            patternView.requestLayout();
        }
        // Closing the editor hides the keyboard only if the keyboard tab is current, then returns
        // the text tabs to font style for next time.
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            textFullLayout.setVisibility(View.GONE);
            if (textStickerPager.getCurrentItem() == 0) {
                TextFragment.hideKeyboard(inputMethodManager, textEditText);
            }
            textStickerPager.setCurrentItem(1);
        }
        bottomViewPager.setCurrentItem(-2);
    }

    /**
     * Closes the text editor without applying anything; back uses it while the editor is open.
     */
    private void hideTextEditor() {
        if (textStickerPager.getCurrentItem() == 0) {
            TextFragment.hideKeyboard(inputMethodManager, textEditText);
        }
        textFullLayout.setVisibility(View.GONE);
        textStickerPager.setCurrentItem(1, true);
    }

    /**
     * Hides the soft keyboard when the editor is open on the keyboard tab; onResume reopens it in
     * the same state.
     */
    @Override
    protected void onPause() {
        isActive = false;
        if (textFullLayout.getVisibility() == View.VISIBLE && textStickerPager.getCurrentItem() == 0) {
            TextFragment.hideKeyboard(inputMethodManager, textEditText);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        isActive = true;
        if (textFullLayout.getVisibility() == View.VISIBLE && textStickerPager.getCurrentItem() == 0) {
            TextFragment.showKeyboard(inputMethodManager, textEditText);
        }
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The done item starts the ad-gated save and the toolbar arrow acts like the back button; any
     * other item is reported as not handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                saveWithAd();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * Entry point for the done menu item. Each branch leads to saveImage: at once, when the
     * interstitial is dismissed or fails, or when FullScreenAdActivity returns with request 500.
     */
    private void saveWithAd() {
        if (NetworkUtils.isNetworkAvailable()) {
            // saveAdCounter cycles 0 to 5 independently of the other counters. Step 2 shows the
            // interstitial, step 5 the full-screen ad with request code 500, and every other step
            // saves at once.
            if (AdsConfig.saveAdCounter == 2) {
                AdsConfig.getInstance(instance).setInterstitialListener(interstitialAd, new InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        saveImage();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        saveImage();
                    }
                }).show();
            } else if (AdsConfig.saveAdCounter == 5) {
                if (AppCache.fullScreenAd != null) {
                    Intent intent = new Intent(this, FullScreenAdActivity.class);
                    intent.putExtra("resultCode", 500);
                    startActivityForResult(intent, 500);
                } else {
                    saveImage();
                }
            } else {
                saveImage();
            }
            AdsConfig.saveAdCounter++;
            if (AdsConfig.saveAdCounter > 5)
                AdsConfig.saveAdCounter = 0;
        } else {
            saveImage();
        }
    }

    /**
     * Captures captureLayout's drawing cache to a timestamped JPEG file, asks the media scanner to
     * index it and opens MirrorSaveActivity. When the file can't be written, it says so and stays.
     */
    private void saveImage() {
        // The sticker view is locked for the capture and unlocked at the end, or on failure.
        if (!stickerView.isLocked())
            stickerView.setLocked(true);
        // While the activity is not active the sticker selection is left as it is.
        if (isActive) {
            instance.resetStickerState();
        }
        try {
            // Enabling the drawing cache lets getDrawingCache below return a bitmap of
            // captureLayout's current content.
            captureLayout.setDrawingCacheEnabled(true);
        } catch (Exception e) {
        }
        Intent saveIntent = new Intent(getApplicationContext(), MirrorSaveActivity.class);
        File file = null;
        // Without mounted external storage file stays null, and the check in the try block turns
        // that into the not-saved path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir =
                    StorageHelper.getAlbumDir(this,
                            StorageHelper.toFolderName(getString(R.string.txt_mirror)));

            // The album folder is created on first save; a failed mkdirs shows up later as an
            // IOException when the stream opens.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The name is the save_image_name_1 string followed by a yyyyMMddHHmmss timestamp and
            // .jpg, so names differ from one second to the next.
            file = new File(dir.getAbsolutePath()
                    + "/" + getResources().getString(R.string.save_image_name_1)
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date())
                    + ".jpg");
        }
        try {
            if (file == null) throw new IOException("External storage is not mounted");
            FileOutputStream fOut = new FileOutputStream(file);
            Bitmap content = captureLayout.getDrawingCache();
            // Quality 100 is the highest JPEG setting. The bitmap is written, flushed and closed
            // before the success toast.
            content.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IO failure the user gets a toast, the sticker layer is unlocked and no save
            // screen opens.
            ToastHelper.show(this, "Image not saved");
            stickerView.setLocked(false);
            return;
        }
        ToastHelper.show(this, "Image Saved Successfully");
        // The media scanner broadcast asks the system to index the new file so gallery apps can
        // find it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
        startActivity(saveIntent);
        // The save screen slides in from the side; this activity stays in the back stack beneath
        // it.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        if (stickerView.isLocked())
            stickerView.setLocked(false);
    }

    /**
     * Back closes one layer at a time in this order: filter fragment, sticker fragment, border
     * fragment, text editor, frame strip, sticker strip. Only when none is open does it ask to
     * leave the editor. Removing the sticker or border fragment also frees its download guard.
     */
    @Override
    public void onBackPressed() {
        if (filterFragment != null && filterFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(filterFragment).commit();
        } else if (stickerFragment != null && stickerFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(stickerFragment).commit();
            stickersLoading = false;
        } else if (borderFragment != null && borderFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(borderFragment).commit();
            bordersLoading = false;
        } else if (textFullLayout.getVisibility() == View.VISIBLE) {
            hideTextEditor();
        } else if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
        } else if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.GONE);
        } else {
            try {
                DialogHelper.showDialog(instance, "Do You Wants to Quite Current Page Editor?", new DialogCallbacks.Listener() {
                    @Override
                    public void onPositive() {
                        // Confirming requests a garbage collection and finishes the activity; the
                        // other buttons keep the editor open.
                        System.gc();
                        MirrorActivity.this.finish();
                    }

                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onNeutral() {
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onMirrorSelected(int selectedIndex) {
        selectedMirrorIndex = selectedIndex;
        // original is reloaded on every selection, but current is kept when already set. Whatever
        // was last stored in current, such as a filtered image, is what gets mirrored.
        BitmapHolder.original = BitmapLoader.load(imagePath);
        if (BitmapHolder.current == null) {
            BitmapHolder.current = BitmapHolder.original;
        }
        // Mirror type 0 means a single image: the partner view is hidden, touch syncing is off and
        // current is shown directly.
        if (frames.get(selectedIndex).getMirrorType() != 0) {
            mirroredImageView.setVisibility(View.VISIBLE);
        } else {
            mirroredImageView.setVisibility(View.GONE);
            selectedFrameType = 0;
            mainImageView.setImageBitmap(BitmapHolder.current);
            mainImageView.invalidate();
        }
        // Image count picks the layout. 4 shows the grid and sets mainPanelMode 1. 2 shows the
        // two-pane layout with the frame's orientation and sets mode 0. Any other count keeps
        // whatever layout was showing.
        if (frames.get(selectedIndex).getImageCount() == 4) {
            mainFrameLayout.setVisibility(View.GONE);
            mainLayout1.setVisibility(View.VISIBLE);
            mainPanelMode = 1;
        } else if (frames.get(selectedIndex).getImageCount() == 2) {
            mainFrameLayout.setVisibility(View.VISIBLE);
            mainLayout1.setVisibility(View.GONE);
            mainPanelMode = 0;
            mainFrameLayout.setOrientation(frames.get(selectedIndex).getOrientation());
        }
        // applyMirrorMode runs for type 0 too. It stores 0 in selectedFrameType and, with no
        // branch for 0, only invalidates the views.
        applyMirrorMode(frames.get(selectedIndex).getMirrorType(), frames.get(selectedIndex).getImageCount());
    }

    private void applyMirrorMode(int mirrorType, int imageCount) {
        // The touch handlers read selectedFrameType to keep the panes in step. Any imageCount value
        // other than 2 takes the four-pane branch. A type with no branch leaves the views on their
        // previous bitmaps but still invalidates them.
        selectedFrameType = mirrorType;
        if (imageCount == 2) {
            // Two-pane types with source S: 1 shows S then S flipped left-right, 2 the same pair
            // swapped, 3 shows S then S flipped top to bottom, and 4 that pair swapped.
            if (mirrorType == 1) {
                mainImageView.setImageBitmap(BitmapHolder.current);
                mirroredImageView.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
            } else if (mirrorType == 2) {
                mainImageView.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                mirroredImageView.setImageBitmap(BitmapHolder.current);
            } else if (mirrorType == 3) {
                mainImageView.setImageBitmap(BitmapHolder.current);
                mirroredImageView.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.VERTICAL));
            } else if (mirrorType == 4) {
                mirroredImageView.setImageBitmap(BitmapHolder.current);
                // The flipped copy is kept apart from BitmapHolder.current, so the next mirror
                // selection starts from the unflipped image again.
                Bitmap flipped = flipBitmap(BitmapHolder.current, MirrorDirection.VERTICAL);
                mainImageView.setImageBitmap(flipped);
            } else if (mirrorType == 9 || mirrorType == 10) {
                mainImageView.setImageBitmap(BitmapHolder.current);
                mirroredImageView.setImageBitmap(BitmapHolder.current);
            } else if (mirrorType == 11) {
                mainImageView.setImageBitmap(BitmapHolder.current);
                // The second view gets the left-right flip flipped top-to-bottom as well. The
                // result is the source turned through 180 degrees.
                Bitmap flipped = flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL);
                mirroredImageView.setImageBitmap(flipBitmap(flipped, MirrorDirection.VERTICAL));
            } else if (mirrorType == 12) {
                mainImageView.setImageBitmap(BitmapHolder.current);
                // Vertical then horizontal gives the same 180-degree turn as type 11 in the second
                // view.
                Bitmap flipped = flipBitmap(BitmapHolder.current, MirrorDirection.VERTICAL);
                mirroredImageView.setImageBitmap(flipBitmap(flipped, MirrorDirection.HORIZONTAL));
            }
            mainImageView.invalidate();
            mirroredImageView.invalidate();
        } else {
            // Worked layout for type 5 with source S: [0] gets S and [1] gets S flipped
            // left-right. [2] gets S flipped top-to-bottom, and [3] gets that flipped left-right,
            // which is S turned 180 degrees; current stays S. Types 6, 7 and 8 build the same
            // quartet with the unflipped image at index 1, 2 and 3.
            if (mirrorType == 5) {
                mirrorImageViews[0].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[1].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                Bitmap flipped = flipBitmap(BitmapHolder.current, MirrorDirection.VERTICAL);
                mirrorImageViews[2].setImageBitmap(flipped);
                mirrorImageViews[3].setImageBitmap(flipBitmap(flipped, MirrorDirection.HORIZONTAL));
            } else if (mirrorType == 6) {
                mirrorImageViews[1].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[3].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.VERTICAL));
                Bitmap flipped = flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL);
                mirrorImageViews[0].setImageBitmap(flipped);
                mirrorImageViews[2].setImageBitmap(flipBitmap(flipped, MirrorDirection.VERTICAL));
            } else if (mirrorType == 7) {
                mirrorImageViews[2].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[3].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                Bitmap flipped = flipBitmap(BitmapHolder.current, MirrorDirection.VERTICAL);
                mirrorImageViews[0].setImageBitmap(flipped);
                mirrorImageViews[1].setImageBitmap(flipBitmap(flipped, MirrorDirection.HORIZONTAL));
            } else if (mirrorType == 8) {
                mirrorImageViews[3].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[1].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.VERTICAL));
                Bitmap flipped = flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL);
                mirrorImageViews[2].setImageBitmap(flipped);
                mirrorImageViews[0].setImageBitmap(flipBitmap(flipped, MirrorDirection.VERTICAL));
            } else if (mirrorType == 13) {
                mirrorImageViews[3].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[1].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[2].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                mirrorImageViews[0].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
            } else if (mirrorType == 14) {
                mirrorImageViews[0].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[3].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[1].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                mirrorImageViews[2].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
            } else if (mirrorType == 15) {
                mirrorImageViews[1].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[2].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[0].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                mirrorImageViews[3].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
            } else if (mirrorType == 16) {
                mirrorImageViews[0].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[1].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                mirrorImageViews[2].setImageBitmap(BitmapHolder.current);
                mirrorImageViews[3].setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
            }
            // All four panes are invalidated whatever the type, so a type with no branch only
            // redraws the existing bitmaps.
            mirrorImageViews[0].invalidate();
            mirrorImageViews[1].invalidate();
            mirrorImageViews[2].invalidate();
            mirrorImageViews[3].invalidate();
        }
    }

    /**
     * Handles bitmaps as onMirrorSelected does: original is reloaded from imagePath and current
     * kept when already set. It hides both flat layouts, loads the frame's shape resource into
     * shapeImageView and fills the shape views through applyShapeMode.
     */
    @Override
    public void onThreeDSelected(int selectedIndex) {
        selected3DIndex = selectedIndex;
        BitmapHolder.original = BitmapLoader.load(imagePath);
        if (BitmapHolder.current == null) {
            BitmapHolder.current = BitmapHolder.original;
        }
        isThreeDSelected = 1;
        mainFrameLayout.setVisibility(View.GONE);
        mainLayout1.setVisibility(View.GONE);
        shapeImageView.setImageResource(frames3D.get(selectedIndex).getShapeResource());
        applyShapeMode(frames3D.get(selectedIndex).getMirrorType(), frames3D.get(selectedIndex).getImageCount());
    }

    /**
     * Like applyMirrorMode, this never replaces BitmapHolder.current. Even mirror types flip the
     * first and third shapes; odd types flip the second and fourth.
     */
    private void applyShapeMode(int mirrorType, int imageCount) {
        if (imageCount == 2) {
            // shapeType 0 tells the shape touch handlers to pair only shapes 1 and 2. The weight
            // sum drops to 2 while shapes 3 and 4 are hidden.
            shapeType = 0;
            shapeLayout.setWeightSum(2);
            shapeImageView3.setVisibility(View.GONE);
            shapeImageView4.setVisibility(View.GONE);
            // Example: mirror type 2 is even, so shape 1 shows S flipped left-right and shape 2
            // shows S.
            if (mirrorType % 2 == 0) {
                shapeImageView1.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                shapeImageView2.setImageBitmap(BitmapHolder.current);
            } else {
                shapeImageView1.setImageBitmap(BitmapHolder.current);
                shapeImageView2.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
            }
            shapeImageView1.invalidate();
            shapeImageView2.invalidate();
        } else {
            // A four-shape frame stores its mirror type as shapeType, so the touch handlers sync
            // all four shapes.
            shapeType = mirrorType;
            shapeLayout.setWeightSum(4);
            shapeImageView3.setVisibility(View.VISIBLE);
            shapeImageView4.setVisibility(View.VISIBLE);
            // Example: mirror type 3 is odd, so shapes 1 and 3 show S and shapes 2 and 4 show S
            // flipped left-right.
            if (mirrorType % 2 == 0) {
                shapeImageView1.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                shapeImageView2.setImageBitmap(BitmapHolder.current);
                shapeImageView3.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                shapeImageView4.setImageBitmap(BitmapHolder.current);
            } else {
                shapeImageView1.setImageBitmap(BitmapHolder.current);
                shapeImageView2.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
                shapeImageView3.setImageBitmap(BitmapHolder.current);
                shapeImageView4.setImageBitmap(flipBitmap(BitmapHolder.current, MirrorDirection.HORIZONTAL));
            }
            shapeImageView1.invalidate();
            shapeImageView2.invalidate();
            shapeImageView3.invalidate();
            shapeImageView4.invalidate();
        }
    }

}
