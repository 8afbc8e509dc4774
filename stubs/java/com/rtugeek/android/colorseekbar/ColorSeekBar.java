package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the ColorSeekBar library widget, which no registry here serves: a framework
 * SeekBar whose position (0 to 360) is a hue, with the members MirrorActivity calls.
 */
public class ColorSeekBar extends SeekBar {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(360);
    }

    public void setColorBarPosition(int position) {
        setProgress(position);
    }

    public float getColorBarValue() {
        return getProgress();
    }

    /**
     * The listener hears the user's moves only, not setColorBarPosition.
     */
    public void setOnColorChangeListener(final OnColorChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onColorChangeListener(progress, 255,
                            Color.HSVToColor(new float[]{progress, 1f, 1f}));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
