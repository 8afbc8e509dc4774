package com.draronor.hd.lovehdphotoframes.vq2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose photo the user drags with one finger and pinch-zooms with two, all through
 * the image matrix. The photo is fitted centred whenever a bitmap is set or the view changes size.
 * The sync methods let the other panes of a mirror layout follow a pane being moved, mirrored on
 * each axis on which the two panes' pictures differ.
 */
public class TouchableImageView extends ImageView {

    /**
     * Called each time the user moves or zooms the photo.
     */
    public interface OnTouchImageViewListener {
        void onMove();
    }

    // Flip codes: bit 0 is a left-right flip, bit 1 a top-bottom flip.
    private static final int FLIP_H = 1;
    private static final int FLIP_V = 2;

    /**
     * Per mirror type, the flip of each pane as MirrorActivity.applyMirrorMode fills them, relative
     * to one another: two-pane types list imageView1 and imageView2, four-pane types imageView3 to
     * imageView6. Two panes are mirrored on the axes where their codes differ.
     */
    private static final int[][] PANE_FLIPS = {
            {0, 0},
            {0, 1}, {1, 0}, {0, 2}, {2, 0},
            {0, 1, 2, 3}, {1, 0, 3, 2}, {2, 3, 0, 1}, {3, 2, 1, 0},
            {0, 0}, {0, 0}, {0, 3}, {0, 3},
            {1, 0, 1, 0}, {0, 1, 1, 0}, {1, 0, 0, 1}, {0, 1, 0, 1}};

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener listener;
    private float lastX, lastY;

    public TouchableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        moved();
                        return true;
                    }
                });
        // A double tap followed by a drag would otherwise zoom while the drag also pans.
        scaleDetector.setQuickScaleEnabled(false);
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the photo to fit the view and centres it. Before the first layout, or without a
     * photo, there is nothing to fit; onSizeChanged fits it later.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(),
                getHeight() / (float) drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty pane has nothing to move, and the sync methods need the source's photo.
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen continues the drag from where it is, not from
                // where the lifted one was.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    moved();
                }
                break;
        }
        return true;
    }

    private void moved() {
        setImageMatrix(matrix);
        if (listener != null) {
            listener.onMove();
        }
    }

    /**
     * Two-pane mirror layouts: this pane follows source, the other of imageView1 and imageView2.
     */
    public void syncMirrorPosition(TouchableImageView source, int frameType) {
        copyPosition(source, PANE_FLIPS[frameType][0] ^ PANE_FLIPS[frameType][1]);
    }

    /**
     * Four-pane mirror layouts: ids 3 to 6 stand for imageView3 to imageView6.
     */
    public void syncGridPosition(TouchableImageView source, int frameType, int fromId, int toId) {
        copyPosition(source, PANE_FLIPS[frameType][fromId - 3] ^ PANE_FLIPS[frameType][toId - 3]);
    }

    /**
     * Four-shape 3D layouts: shapes 1 to 4 alternate between the photo and its left-right flip,
     * so shapes of different parity are mirrored.
     */
    public void syncShapePosition(TouchableImageView source, int from, int to) {
        copyPosition(source, (from ^ to) & FLIP_H);
    }

    /**
     * Two-shape 3D layout: the two shapes always differ left-right.
     */
    public void setShapeImagePosition(TouchableImageView source) {
        copyPosition(source, FLIP_H);
    }

    /**
     * Takes the source's zoom and offset. On a mirrored axis the photo drawn over [left, left +
     * size] in the source is drawn over [extent - left - size, extent - left] here.
     */
    private void copyPosition(TouchableImageView source, int flips) {
        float[] values = new float[9];
        source.matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float left = values[Matrix.MTRANS_X];
        float top = values[Matrix.MTRANS_Y];
        float width = source.getDrawable().getIntrinsicWidth() * scale;
        float height = source.getDrawable().getIntrinsicHeight() * scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((flips & FLIP_H) != 0 ? getWidth() - left - width : left,
                (flips & FLIP_V) != 0 ? getHeight() - top - height : top);
        setImageMatrix(matrix);
    }
}
