// Stand-in for RangeSeekBar (com.jaygoo.widget), written for this project.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A horizontal bar with a left and a right thumb over a range (layout attributes rsb_min/rsb_max, else 0..100). */
public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBar leftSeekBar = new SeekBar(0);
    private final SeekBar rightSeekBar = new SeekBar(100);
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private OnRangeChangedListener listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.parseColor("#D7D7D7"));
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(Color.parseColor("#4AA6E7"));
        rangePaint.setStrokeWidth(3 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbEdgePaint.setColor(Color.parseColor("#4AA6E7"));
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(2 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            // Only rsb_min and rsb_max are read in this stub. The library also reads other rsb_
            // attributes, such as rsb_mode, which can make it a single-thumb bar, and its colour
            // and tick-mark settings. This stub ignores all of those and always draws two thumbs.
            setRange(a.getFloat(R.styleable.RangeSeekBar_rsb_min, min), a.getFloat(R.styleable.RangeSeekBar_rsb_max, max));
            rightSeekBar.setProgress(max);
            a.recycle();
        }
    }

    /** Sets the range and clamps both thumbs into it. */
    public void setRange(float min, float max) {
        // A range whose max is not above its min is silently ignored here, and the old range
        // stays; RangeSeekBar itself throws IllegalArgumentException for such a range.
        if (max <= min) {
            return;
        }
        this.min = min;
        this.max = max;
        setProgress(leftSeekBar.getProgress(), rightSeekBar.getProgress());
    }

    /** Moves both thumbs (clamped to the range, left not past right). */
    public void setProgress(float leftValue, float rightValue) {
        float left = clamp(Math.min(leftValue, rightValue));
        float right = clamp(Math.max(leftValue, rightValue));
        leftSeekBar.setProgress(left);
        rightSeekBar.setProgress(right);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        return trackStart() + (value - min) / (max - min) * trackWidth();
    }

    private float valueOf(float x) {
        return clamp(min + (x - trackStart()) / trackWidth() * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (thumbRadius * 20), widthMeasureSpec);
        int height = resolveSize((int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom() + 2,
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float xLeft = xOf(leftSeekBar.getProgress());
        float xRight = xOf(rightSeekBar.getProgress());
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, trackPaint);
        canvas.drawLine(xLeft, cy, xRight, cy, rangePaint);
        float r = thumbRadius - thumbEdgePaint.getStrokeWidth();
        for (float x : new float[] {xLeft, xRight}) {
            canvas.drawCircle(x, cy, r, thumbPaint);
            canvas.drawCircle(x, cy, r, thumbEdgePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(leftSeekBar.getProgress()));
                float toRight = Math.abs(x - xOf(rightSeekBar.getProgress()));
                boolean left = toLeft < toRight
                        || (toLeft == toRight && x < xOf(leftSeekBar.getProgress()));
                dragging = left ? leftSeekBar : rightSeekBar;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, left);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == null) {
                    return false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    drag(x);
                    performClick();
                }
                boolean wasLeft = dragging == leftSeekBar;
                dragging = null;
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, wasLeft);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void drag(float x) {
        if (dragging == null) {
            return;
        }
        float value = valueOf(x);
        if (dragging == leftSeekBar) {
            value = Math.min(value, rightSeekBar.getProgress());
        } else {
            value = Math.max(value, leftSeekBar.getProgress());
        }
        if (value == dragging.getProgress()) {
            return;
        }
        dragging.setProgress(value);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.getProgress(), rightSeekBar.getProgress(), true);
        }
    }
}
