package com.draronor.hd.lovehdphotoframes.vq2.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.draronor.hd.lovehdphotoframes.vq2.R;

import java.util.ArrayList;

/**
 * A FrameLayout that draws stickers over its children (the photo layers). The selected sticker
 * shows a border and corner icons: delete, flip, adjust and zoom-and-rotate. Touches that land on
 * a sticker or icon are handled here; all others go to the children, so the photo stays
 * draggable. A locked view draws no handles and leaves every touch to the children.
 */
public class StickerView extends FrameLayout {

    /**
     * Reports what the user does to a sticker.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerAdjust(Sticker sticker);
    }

    // Icon actions double as the corner they sit on: the index of that corner's point in
    // cornerPoints (top-left, top-right, bottom-left, bottom-right).
    private static final int ICON_DELETE = 0;
    private static final int ICON_FLIP = 1;
    private static final int ICON_ADJUST = 2;
    private static final int ICON_ZOOM = 3;
    private static final int NO_ICON = -1;
    private static final int DRAG = 4;

    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Drawable[] icons = new Drawable[4];
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float iconRadius;
    private final int touchSlop;
    private Sticker handlingSticker;
    private OnStickerOperationListener listener;
    private boolean locked, constrained, flipVertically, moved;
    private int touchMode = NO_ICON;
    private float downX, downY, centreX, centreY, downDistance, downAngle;
    private Sticker lastTapSticker;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 16 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets up the corner icons. The flip icon is always shown; flipVertically picks its direction
     * (false flips left-right). The other flags turn the delete, zoom-and-rotate and adjust icons
     * on.
     */
    public void configure(Context context, boolean flipVertically, boolean delete, boolean zoom,
                          boolean adjust) {
        this.flipVertically = flipVertically;
        icons[ICON_FLIP] = ContextCompat.getDrawable(context, R.drawable.sticker_flip);
        icons[ICON_DELETE] = delete ? ContextCompat.getDrawable(context, R.drawable.sticker_delete) : null;
        icons[ICON_ZOOM] = zoom ? ContextCompat.getDrawable(context, R.drawable.sticker_zoom) : null;
        icons[ICON_ADJUST] = adjust ? ContextCompat.getDrawable(context, R.drawable.sticker_adjust) : null;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When true, a dragged sticker is kept inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public Sticker getHandlingSticker() {
        return handlingSticker;
    }

    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * Scales the sticker to half the view, centres it on top of the others and selects it.
     */
    public void addSticker(Sticker sticker) {
        float scale = Math.min(getWidth() / (float) sticker.getWidth(),
                getHeight() / (float) sticker.getHeight()) / 2f;
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Puts sticker in the place of the selected one, at the same position, and selects it.
     */
    public void updateSticker(Sticker sticker) {
        sticker.getMatrix().set(handlingSticker.getMatrix());
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).draw(canvas);
        }
        if (handlingSticker == null || locked) {
            return;
        }
        float[] p = cornerPoints(handlingSticker);
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] != null) {
                icons[i].setBounds(Math.round(p[2 * i] - iconRadius), Math.round(p[2 * i + 1] - iconRadius),
                        Math.round(p[2 * i] + iconRadius), Math.round(p[2 * i + 1] + iconRadius));
                icons[i].draw(canvas);
            }
        }
    }

    /**
     * The sticker's corners in view coordinates: top-left, top-right, bottom-left, bottom-right.
     */
    private static float[] cornerPoints(Sticker sticker) {
        float[] points = {0, 0, sticker.getWidth(), 0, 0, sticker.getHeight(),
                sticker.getWidth(), sticker.getHeight()};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    private int findIcon(float x, float y) {
        if (handlingSticker == null) {
            return NO_ICON;
        }
        float[] p = cornerPoints(handlingSticker);
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] != null && Math.hypot(x - p[2 * i], y - p[2 * i + 1]) <= iconRadius) {
                return i;
            }
        }
        return NO_ICON;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            float[] point = {x, y};
            sticker.getMatrix().invert(inverse);
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[0] <= sticker.getWidth() && point[1] >= 0
                    && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a new touch is claimed; a gesture already given to a child stays with it.
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) != NO_ICON
                || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onUp(event);
                break;
        }
        return true;
    }

    private boolean onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        touchMode = findIcon(downX, downY);
        if (touchMode == NO_ICON) {
            Sticker sticker = findSticker(downX, downY);
            if (sticker == null) {
                return false;
            }
            touchMode = DRAG;
            handlingSticker = sticker;
            if (listener != null) {
                listener.onStickerTouchedDown(sticker);
            }
        }
        downMatrix.set(handlingSticker.getMatrix());
        float[] centre = {handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f};
        downMatrix.mapPoints(centre);
        centreX = centre[0];
        centreY = centre[1];
        downDistance = (float) Math.hypot(downX - centreX, downY - centreY);
        downAngle = (float) Math.toDegrees(Math.atan2(downY - centreY, downX - centreX));
        invalidate();
        return true;
    }

    private void onMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
            return;
        }
        moved = true;
        Matrix matrix = handlingSticker.getMatrix();
        if (touchMode == DRAG) {
            matrix.set(downMatrix);
            matrix.postTranslate(x - downX, y - downY);
            if (constrained) {
                keepInside(handlingSticker);
            }
        } else if (touchMode == ICON_ZOOM) {
            // The icon's distance from the centre sets the size, its angle the rotation.
            float scale = (float) Math.hypot(x - centreX, y - centreY) / downDistance;
            float angle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, centreX, centreY);
            matrix.postRotate(angle - downAngle, centreX, centreY);
        }
        invalidate();
    }

    /**
     * Shifts the sticker back so its bounds lie within the view.
     */
    private void keepInside(Sticker sticker) {
        RectF bounds = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.getMatrix().mapRect(bounds);
        float dx = bounds.left < 0 ? -bounds.left : Math.min(0, getWidth() - bounds.right);
        float dy = bounds.top < 0 ? -bounds.top : Math.min(0, getHeight() - bounds.bottom);
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private void onUp(MotionEvent event) {
        Sticker sticker = handlingSticker;
        int mode = touchMode;
        touchMode = NO_ICON;
        if (mode == ICON_DELETE) {
            stickers.remove(sticker);
            handlingSticker = null;
        } else if (mode == ICON_FLIP) {
            sticker.flip(flipVertically);
        }
        invalidate();
        if (listener == null) {
            return;
        }
        switch (mode) {
            case DRAG:
                if (moved) {
                    listener.onStickerDragFinished(sticker);
                } else if (sticker == lastTapSticker
                        && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapSticker = null;
                    listener.onStickerDoubleTapped(sticker);
                } else {
                    // The first tap is a click at once; a second one soon after on the same
                    // sticker is a double tap.
                    lastTapSticker = sticker;
                    lastTapTime = event.getEventTime();
                    listener.onStickerClicked(sticker);
                }
                break;
            case ICON_ZOOM:
                listener.onStickerZoomFinished(sticker);
                break;
            case ICON_DELETE:
                listener.onStickerDeleted(sticker);
                break;
            case ICON_FLIP:
                listener.onStickerFlipped(sticker);
                break;
            case ICON_ADJUST:
                listener.onStickerAdjust(sticker);
                break;
        }
    }
}
