// Stand-in for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the adapter's titles with its indicator behind them. In adjust mode the
 * titles share the width equally; otherwise the row scrolls and keeps the selected title at the
 * scroll pivot.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int selected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private float lastPosition;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** True spreads the titles evenly over the full width instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        build();
    }

    /** Where, as a fraction of the width, the selected title is scrolled to (not in adjust mode). */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        scrollView = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            titles.add(title);
        }
        FrameLayout content = new FrameLayout(context);
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> onTitlesLaidOut());
        if (selected >= count) {
            selected = 0;
        }
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
        lastPosition = selected;
    }

    private void onTitlesLaidOut() {
        if (indicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                View v = titleContainer.getChildAt(i);
                bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
            }
            indicator.onTitleBoundsChanged(bounds);
            indicator.onPageScrolled(selected, 0, 0);
        }
        scrollTo(selected, 0, false);
    }

    /** Scrolls the row so the point between titles position and position + 1 sits at the pivot. */
    private void scrollTo(int position, float offset, boolean smooth) {
        if (scrollView == null || titles.isEmpty()) {
            return;
        }
        int last = titles.size() - 1;
        View current = (View) titles.get(Math.max(0, Math.min(position, last)));
        View next = (View) titles.get(Math.max(0, Math.min(position + 1, last)));
        float currentCenter = (current.getLeft() + current.getRight()) / 2f;
        float nextCenter = (next.getLeft() + next.getRight()) / 2f;
        float center = currentCenter + (nextCenter - currentCenter) * offset;
        int x = (int) (center - scrollView.getWidth() * scrollPivotX);
        if (smooth) {
            scrollView.smoothScrollTo(x, 0);
        } else {
            scrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles.isEmpty()) {
            return;
        }
        int count = titles.size();
        float now = position + positionOffset;
        boolean leftToRight = now >= lastPosition;
        lastPosition = now;
        if (position >= 0 && position < count) {
            titles.get(position).onLeave(position, count, positionOffset, leftToRight);
        }
        if (position + 1 < count) {
            titles.get(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollTo(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        int count = titles.size();
        if (position < 0 || position >= count) {
            return;
        }
        int old = selected;
        boolean leftToRight = position >= old;
        if (old != position && old < count) {
            titles.get(old).onDeselected(old, count);
        }
        selected = position;
        titles.get(position).onSelected(position, count);
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Not driven by a pager scroll: finish the title transitions and jump the indicator.
            lastPosition = position;
            if (old != position && old < count) {
                titles.get(old).onLeave(old, count, 1f, leftToRight);
            }
            titles.get(position).onEnter(position, count, 1f, leftToRight);
            if (indicator != null) {
                indicator.onPageScrolled(position, 0, 0);
            }
            scrollTo(position, 0, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    /**
     * This stub builds only when no titles exist yet, because setAdapter and setAdjustMode already
     * build at once. MagicIndicator's CommonNavigator instead builds on every attach, and its
     * setAdjustMode only stores the flag.
     */
    @Override
    public void onAttachToMagicIndicator() {
        if (titles.isEmpty() && adapter != null) {
            build();
        }
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
