/*
 * Fills the sticker's own box with its drawable on each draw; Sticker takes that box from the same
 * drawable's intrinsic size, so the matrix alone places it.
 */
package com.draronor.hd.lovehdphotoframes.vq2.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that is just a picture.
 */
public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        getDrawable().setBounds(0, 0, getWidth(), getHeight());
        getDrawable().draw(canvas);
    }
}
