/*
 * The statics are shared by all four pages and by the activity, so settings carry over between
 * pages and between text stickers. The adjust page reads them when built to place its controls.
 * Every control writes its static first and then repaints the activity's editor, which it finds
 * again through editor() on each change. prepareEditText applies all of them at once to an empty
 * editor.
 */
package com.draronor.hd.lovehdphotoframes.vq2.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draronor.hd.lovehdphotoframes.catalog.AssetLists;
import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;

/**
 * The text editor's four pages, told apart by the position SmartTabLayout's FragmentPagerItem
 * gives each: 0 keyboard, 1 fonts, 2 text colours, 3 adjust. Each control sets one of the
 * statics below, which the activity reads when it builds a text sticker, and shows it at once on
 * the editor (the activity's addTxtEditText).
 */
public class TextFragment extends Fragment {

    /**
     * When false, showBackground makes the editor transparent whatever backgroundType and
     * background hold.
     */
    public static boolean backgroundEnabled = false;
    /** 0: background is a colour; otherwise background is a pattern drawable id. */
    public static int backgroundType = 0;
    /**
     * Holds a colour int or a drawable id, depending on backgroundType; the default is white as a
     * colour.
     */
    public static int background = Color.WHITE;
    /** Percent. */
    public static int backgroundAlpha = 100;
    /** Percent. */
    public static int textAlpha = 100;
    /**
     * All zero by default, and setShadowLayer with a zero radius removes the shadow, so new text
     * starts without one.
     */
    public static float shadowRadius = 0, shadowDx = 0, shadowDy = 0;
    public static int shadowColor = Color.BLACK;
    /** Null keeps the sticker's own typeface. */
    public static Typeface typeface;
    /** 0: textColor is a plain colour (the only kind these pages offer). */
    public static int textColorType = 0;
    public static int textColor = Color.WHITE;

    /**
     * Each name is passed to Typeface.create and also shown as the row's label.
     */
    private static final String[] FONT_FAMILIES = {"sans-serif", "serif", "monospace",
            "sans-serif-condensed", "sans-serif-light", "casual", "cursive"};

    public static void showKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        // Focus comes first so that the soft input is shown for this editor.
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        // Only the editor's window token is needed, and the flags are 0.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Readies the editor for a new text sticker: no text, the current settings shown, focused.
     */
    public static void prepareEditText(EditText editText, Context context) {
        // Clears the text of the previous sticker, then shows every current setting so the editor
        // matches what the sticker will get.
        editText.setText("");
        editText.setTypeface(typeface);
        showTextColor(editText);
        showBackground(editText, context);
        editText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        editText.requestFocus();
    }

    private static int percentToAlpha(int percent) {
        // Maps 0..100 onto 0..255 and rounds; for example 50 becomes 127.5, which rounds to 128,
        // and 100 becomes 255.
        return Math.round(percent / 100.0f * 255);
    }

    /**
     * Shows the text colour and alpha. TextView resets its paint to the text colour on every
     * draw, so the alpha goes into the colour as well as onto the paint the activity reads.
     */
    private static void showTextColor(EditText editText) {
        int alpha = percentToAlpha(textAlpha);
        // With textAlpha 50 and white text, the colour becomes white with alpha 128.
        editText.setTextColor(ColorUtils.setAlphaComponent(textColor, alpha));
        editText.getPaint().setAlpha(alpha);
        editText.invalidate();
    }

    /**
     * Shows the background as the activity will draw it on the sticker: the stroke rectangle
     * tinted with the colour, or the pattern tiled, at backgroundAlpha; none when disabled.
     */
    private static void showBackground(EditText editText, Context context) {
        // A disabled background ignores the type, the colour and the alpha entirely.
        if (!backgroundEnabled) {
            editText.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        Drawable drawable;
        if (backgroundType == 0) {
            // mutate keeps the colour filter off any other user of the same drawable resource.
            drawable = ContextCompat.getDrawable(context, R.drawable.stroke_rect).mutate();
            // LightingColorFilter turns each source channel s into s*c/255 + c, clamped to 255;
            // with c = 100, s = 0 gives 100 and s = 255 gives 200.
            drawable.setColorFilter(new LightingColorFilter(background, background));
        } else {
            // Here background is a drawable id, decoded to a bitmap and tiled in both directions.
            BitmapDrawable pattern = new BitmapDrawable(context.getResources(),
                    BitmapFactory.decodeResource(context.getResources(), background));
            pattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawable = pattern;
        }
        // The alpha applies equally to the tinted stroke and to the pattern.
        drawable.setAlpha(percentToAlpha(backgroundAlpha));
        editText.setBackground(drawable);
    }

    private EditText editor() {
        // Looked up again on every call, so it must only run while the page is attached to the
        // activity holding addTxtEditText.
        return (EditText) getActivity().findViewById(R.id.addTxtEditText);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any position other than 0, 1 or 2 gives the adjust page.
        switch (FragmentPagerItem.getPosition(getArguments())) {
            case 0:
                // The activity opens the keyboard when this page is selected.
                return inflater.inflate(R.layout.fragment_text_keyboard, container, false);
            case 1:
                return createFontPage(inflater, container);
            case 2:
                return createColorPage(inflater, container);
            default:
                return createAdjustPage(inflater, container);
        }
    }

    private View createFontPage(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_text_fonts, container, false);
        LinearLayout fontList = (LinearLayout) root.findViewById(R.id.fontList);
        for (String family : FONT_FAMILIES) {
            // Created once per row while the page is built, then shared by the row's label and its
            // click.
            final Typeface font = Typeface.create(family, Typeface.NORMAL);
            TextView fontView = new TextView(inflater.getContext());
            fontView.setText(family);
            fontView.setTypeface(font);
            fontView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // setPadding takes pixels; the text size is in sp.
            fontView.setPadding(24, 16, 24, 16);
            fontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeface = font;
                    editor().setTypeface(typeface);
                }
            });
            fontList.addView(fontView);
        }
        return root;
    }

    private View createColorPage(LayoutInflater inflater, ViewGroup container) {
        // The inflated layout's root is the RecyclerView itself, laid out as a grid of eight
        // columns.
        RecyclerView colorList = (RecyclerView) inflater.inflate(R.layout.fragment_text_colors, container, false);
        colorList.setLayoutManager(new GridLayoutManager(inflater.getContext(), 8));
        colorList.setAdapter(new SwatchAdapter(AssetLists.getColorPalette(), false, new SwatchListener() {
            @Override
            public void onSwatch(int color) {
                // Resets the type so that textColor is read as a plain colour.
                textColorType = 0;
                textColor = color;
                showTextColor(editor());
            }
        }));
        return colorList;
    }

    private View createAdjustPage(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_text_adjust, container, false);
        final Context context = inflater.getContext();

        SeekBar textOpacity = (SeekBar) root.findViewById(R.id.textOpacitySeekBar);
        // The bar is placed before its listener is attached, so the starting value does not fire
        // the listener or redraw the editor.
        textOpacity.setProgress(textAlpha);
        textOpacity.setOnSeekBarChangeListener(new ProgressListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textAlpha = progress;
                showTextColor(editor());
            }
        });

        final CheckBox backgroundCheckBox = (CheckBox) root.findViewById(R.id.backgroundCheckBox);
        // Checked before the listener is attached, so restoring the state does not trigger a
        // redraw.
        backgroundCheckBox.setChecked(backgroundEnabled);
        backgroundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                backgroundEnabled = isChecked;
                showBackground(editor(), context);
            }
        });

        RecyclerView colors = (RecyclerView) root.findViewById(R.id.backgroundColorRecyclerView);
        colors.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        colors.setAdapter(new SwatchAdapter(AssetLists.getColorPalette(), false, new SwatchListener() {
            @Override
            public void onSwatch(int color) {
                // The type is set together with the value, since background means a colour only
                // when the type is 0.
                backgroundType = 0;
                background = color;
                // Picking a background turns it on; the box's listener then shows it.
                backgroundCheckBox.setChecked(true);
                // setChecked(true) fires the box's listener only when the box was unchecked, so
                // this call covers a background that was already on.
                showBackground(editor(), context);
            }
        }));

        RecyclerView patterns = (RecyclerView) root.findViewById(R.id.backgroundPatternRecyclerView);
        patterns.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // drawables is true, so these swatches show the images themselves and hand back their
        // drawable ids, stored as a type 1 background.
        patterns.setAdapter(new SwatchAdapter(AssetLists.getPhotoIds(), true, new SwatchListener() {
            @Override
            public void onSwatch(int drawableId) {
                backgroundType = 1;
                background = drawableId;
                // As with colours, this turns the background on, and the call below redraws it
                // when the box was already checked.
                backgroundCheckBox.setChecked(true);
                showBackground(editor(), context);
            }
        }));

        SeekBar backgroundOpacity = (SeekBar) root.findViewById(R.id.backgroundOpacitySeekBar);
        // Placed before the listener is set, like the text opacity bar.
        backgroundOpacity.setProgress(backgroundAlpha);
        backgroundOpacity.setOnSeekBarChangeListener(new ProgressListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                backgroundAlpha = progress;
                showBackground(editor(), context);
            }
        });

        SeekBar shadow = (SeekBar) root.findViewById(R.id.shadowSeekBar);
        // The radius is rounded because the bar holds whole numbers only.
        shadow.setProgress(Math.round(shadowRadius));
        shadow.setOnSeekBarChangeListener(new ProgressListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One bar for the whole shadow: it blurs wider and falls further down-right.
                shadowRadius = progress;
                // The offset is half the radius; progress 10 gives radius 10 and a shift of 5 to
                // the right and 5 down.
                shadowDx = progress / 2f;
                shadowDy = progress / 2f;
                editor().setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        });

        RecyclerView shadowColors = (RecyclerView) root.findViewById(R.id.shadowColorRecyclerView);
        shadowColors.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shadowColors.setAdapter(new SwatchAdapter(AssetLists.getColorPalette(), false, new SwatchListener() {
            @Override
            public void onSwatch(int color) {
                // Only the colour changes; at radius 0 the shadow stays invisible.
                shadowColor = color;
                editor().setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        }));
        return root;
    }

    /**
     * A SeekBar listener that only cares about the progress.
     */
    private abstract static class ProgressListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * The start and stop callbacks are left empty, so each bar supplies only
         * onProgressChanged; fromUser is not checked there.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * The value is a colour or a drawable id, depending on the adapter that calls it.
     */
    private interface SwatchListener {
        void onSwatch(int value);
    }

    /**
     * Square swatches of colours, or of drawables when drawables is true; a tap hands the
     * swatch's value (the colour or the drawable id) to the listener.
     */
    private static class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The list is kept as given and indexed directly on every bind and click.
         */
        private final ArrayList<Integer> values;
        private final boolean drawables;
        private final SwatchListener listener;

        SwatchAdapter(ArrayList<Integer> values, boolean drawables, SwatchListener listener) {
            this.values = values;
            this.drawables = drawables;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView swatch = new ImageView(parent.getContext());
            // Each swatch is 40dp square in pixels (80 at density 2), with margins of 2 pixels.
            int size = Math.round(40 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(2, 2, 2, 2);
            swatch.setLayoutParams(params);
            swatch.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // swatch.
            return new RecyclerView.ViewHolder(swatch) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ImageView swatch = (ImageView) holder.itemView;
            if (drawables) {
                swatch.setImageResource(values.get(position));
            } else {
                // A ColorDrawable fills the square with the value read as a colour.
                swatch.setImageDrawable(new ColorDrawable(values.get(position)));
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a holder reused for another row
                    // reports the item it now shows.
                    listener.onSwatch(values.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // One swatch per value in the list.
            return values.size();
        }
    }
}
