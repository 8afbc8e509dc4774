package com.draronor.hd.lovehdphotoframes.vq2.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * An item StickerView draws over the photo: a drawable of its own size placed by a matrix. Each
 * sticker keeps its opacity and colour-bar position so the adjust bars reopen where they were left.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private Drawable drawable;
    private boolean flippedHorizontally, flippedVertically;
    private int opacity = 255;
    private int colorPosition;

    /**
     * Maps the sticker's own box, 0..getWidth() by 0..getHeight(), onto the view.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    /**
     * Mirrors the sticker in place. The flip is applied when drawing, not in the matrix, so the
     * corners (and the handles on them) stay where they are.
     */
    public void flip(boolean vertical) {
        if (vertical) {
            flippedVertically = !flippedVertically;
        } else {
            flippedHorizontally = !flippedHorizontally;
        }
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1,
                getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Draws the sticker in its own box; the canvas is already placed and flipped.
     */
    protected abstract void drawContent(Canvas canvas);
}
