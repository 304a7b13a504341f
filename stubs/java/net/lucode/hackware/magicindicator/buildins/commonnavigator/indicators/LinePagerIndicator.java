// Stand-in for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A rounded line along the bottom edge under the selected title. */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title width. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has the fixed width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final List<Rect> bounds = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** Eases the line's left edge while it moves between titles. */
    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /** Eases the line's right edge while it moves between titles. */
    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /** One colour per page, repeating; the line blends them while moving. */
    public void setColors(Integer... colors) {
        this.colors = colors == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    @Override
    public void onTitleBoundsChanged(List<Rect> titleBounds) {
        bounds.clear();
        bounds.addAll(titleBounds);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty()) {
            return;
        }
        int last = bounds.size() - 1;
        Rect current = bounds.get(Math.max(0, Math.min(position, last)));
        Rect next = bounds.get(Math.max(0, Math.min(position + 1, last)));
        float currentLeft = left(current);
        float nextLeft = left(next);
        float currentRight = right(current);
        float nextRight = right(next);
        line.left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(offset);
        line.right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(offset);
        line.bottom = getHeight();
        // The line always sits on the bottom edge because this stub has no y offset, unlike
        // MagicIndicator, whose setYOffset raises it.
        line.top = getHeight() - lineHeight;
        if (!colors.isEmpty()) {
            int from = colors.get(Math.max(0, position) % colors.size());
            int to = colors.get(Math.max(0, position + 1) % colors.size());
            paint.setColor((Integer) argb.evaluate(offset, from, to));
        }
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float left(Rect title) {
        return mode == MODE_EXACTLY ? title.exactCenterX() - lineWidth / 2 : title.left;
    }

    private float right(Rect title) {
        return mode == MODE_EXACTLY ? title.exactCenterX() + lineWidth / 2 : title.right;
    }
}
