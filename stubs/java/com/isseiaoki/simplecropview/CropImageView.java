// Stand-in for SimpleCropView, written for this project.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with a crop frame over the image: drag inside the frame to move it, drag a
 * corner to resize it. The frame starts centred at the initial frame scale of the image.
 */
public class CropImageView extends AppCompatImageView {

    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final RectF laidOutFor = new RectF();
    private final float handleRadius;
    private final float touchSlop;
    private final float minFrameSize;
    private float initialFrameScale = 1f;
    private boolean frameReady;
    private int touchMode;
    private float lastX;
    private float lastY;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 6 * density;
        touchSlop = 24 * density;
        minFrameSize = 32 * density;
        overlayPaint.setColor(0x88000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    /** The frame's starting size as a fraction (0.01..1) of the shown image. */
    public void setInitialFrameScale(float initialScale) {
        // A value outside 0.01..1 is clamped to the nearer bound here. SimpleCropView instead
        // replaces an out-of-range value with its default initial frame scale of 1.
        initialFrameScale = Math.max(0.01f, Math.min(1f, initialScale));
        frameReady = false;
        invalidate();
    }

    /** The frame in the image's own pixels (the view's pixels when the image has no size). */
    public RectF getActualCropRect() {
        if (!ensureFrame()) {
            return new RectF();
        }
        RectF shown = shownImageRect();
        float scaleX = imageWidth(shown) / shown.width();
        float scaleY = imageHeight(shown) / shown.height();
        return new RectF((frame.left - shown.left) * scaleX, (frame.top - shown.top) * scaleY,
                (frame.right - shown.left) * scaleX, (frame.bottom - shown.top) * scaleY);
    }

    /** Where the whole image is drawn, in view coordinates (may exceed the view). */
    private RectF shownImageRect() {
        Drawable d = getDrawable();
        RectF rect;
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || getScaleType() == ScaleType.FIT_XY) {
            rect = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
        } else {
            rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
        }
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private float imageWidth(RectF shown) {
        Drawable d = getDrawable();
        return d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : shown.width();
    }

    private float imageHeight(RectF shown) {
        Drawable d = getDrawable();
        return d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : shown.height();
    }

    /** The part of the image the frame may cover: the shown image within the view. */
    private RectF limits() {
        RectF limits = shownImageRect();
        if (!limits.intersect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom())) {
            limits.setEmpty();
        }
        return limits;
    }

    /** Places the frame afresh whenever the shown image moved; false while nothing is shown. */
    private boolean ensureFrame() {
        RectF limits = limits();
        if (limits.width() <= 0 || limits.height() <= 0) {
            return false;
        }
        if (!frameReady || !limits.equals(laidOutFor)) {
            float w = limits.width() * initialFrameScale;
            float h = limits.height() * initialFrameScale;
            frame.set(limits.centerX() - w / 2, limits.centerY() - h / 2,
                    limits.centerX() + w / 2, limits.centerY() + h / 2);
            laidOutFor.set(limits);
            frameReady = true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ensureFrame()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, frame.top, overlayPaint);
        canvas.drawRect(0, frame.bottom, w, h, overlayPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, overlayPaint);
        canvas.drawRect(frame, framePaint);
        canvas.drawCircle(frame.left, frame.top, handleRadius, handlePaint);
        canvas.drawCircle(frame.right, frame.top, handleRadius, handlePaint);
        canvas.drawCircle(frame.left, frame.bottom, handleRadius, handlePaint);
        canvas.drawCircle(frame.right, frame.bottom, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !ensureFrame()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hit(x, y);
                if (touchMode == TOUCH_NONE) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_NONE) {
                    return false;
                }
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchMode != TOUCH_NONE) {
                    performClick();
                }
                touchMode = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                return true;
            default:
                return touchMode != TOUCH_NONE;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int hit(float x, float y) {
        if (near(x, y, frame.left, frame.top)) {
            return TOUCH_LEFT_TOP;
        }
        if (near(x, y, frame.right, frame.top)) {
            return TOUCH_RIGHT_TOP;
        }
        if (near(x, y, frame.left, frame.bottom)) {
            return TOUCH_LEFT_BOTTOM;
        }
        if (near(x, y, frame.right, frame.bottom)) {
            return TOUCH_RIGHT_BOTTOM;
        }
        return frame.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private boolean near(float x, float y, float cornerX, float cornerY) {
        return Math.abs(x - cornerX) <= touchSlop && Math.abs(y - cornerY) <= touchSlop;
    }

    private void drag(float dx, float dy) {
        RectF limits = limits();
        if (touchMode == TOUCH_MOVE) {
            dx = Math.max(limits.left - frame.left, Math.min(limits.right - frame.right, dx));
            dy = Math.max(limits.top - frame.top, Math.min(limits.bottom - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        float minW = Math.min(minFrameSize, limits.width());
        float minH = Math.min(minFrameSize, limits.height());
        if (touchMode == TOUCH_LEFT_TOP || touchMode == TOUCH_LEFT_BOTTOM) {
            frame.left = Math.max(limits.left, Math.min(frame.right - minW, frame.left + dx));
        } else {
            frame.right = Math.min(limits.right, Math.max(frame.left + minW, frame.right + dx));
        }
        if (touchMode == TOUCH_LEFT_TOP || touchMode == TOUCH_RIGHT_TOP) {
            frame.top = Math.max(limits.top, Math.min(frame.bottom - minH, frame.top + dy));
        } else {
            frame.bottom = Math.min(limits.bottom, Math.max(frame.top + minH, frame.bottom + dy));
        }
    }
}
