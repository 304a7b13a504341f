/*
 * Draws a grey full ring, a blue round-capped arc over it for the progress, and the percentage
 * centred inside. setProgress stores a clamped value and calls invalidate, and onDraw recomputes
 * the geometry from the current size and padding on each pass.
 */
package com.vallanex.spby.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring whose arc fills clockwise from the top with the progress (0..100), percentage in the middle. */
public class RingProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private int progress;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels with this density, so the ring looks the
        // same on every screen.
        density = context.getResources().getDisplayMetrics().density;
        float stroke = 6 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#4AA6E7"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the progress in percent, clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 80dp is only the preferred size: resolveSize uses an EXACTLY spec as given and caps it
        // by an AT_MOST spec.
        int preferred = (int) (80 * density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec),
                resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval's edge, so one stroke width is taken off to keep it
        // inside the view. At 160px with a 12px stroke, size is 148.
        float size = Math.min(w, h) - ringPaint.getStrokeWidth();
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(oval, ringPaint);
        // -90 degrees starts the arc at the top. The sweep is 3.6 degrees per percent, so 25 gives
        // 90 degrees, a quarter turn clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, arcPaint);
        textPaint.setTextSize(size / 4);
        // ascent is negative, so this shifts the baseline down by half the glyph height and
        // centres the text on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", cx, baseline, textPaint);
    }
}
