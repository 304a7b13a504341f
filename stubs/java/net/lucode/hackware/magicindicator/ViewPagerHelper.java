// Stand-in for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import java.util.Map;
import java.util.WeakHashMap;

/** Connects a MagicIndicator to a ViewPager. */
public final class ViewPagerHelper {

    private static final Map<MagicIndicator, ViewPager.OnPageChangeListener> BOUND =
            new WeakHashMap<>();

    private ViewPagerHelper() {
    }

    /**
     * Forwards the pager's page events to the indicator and selects the pager's current page.
     * Binding the same indicator again replaces its earlier listener on this pager.
     */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // The library only adds a listener; this stub also drops an earlier one and selects the
        // current page.
        ViewPager.OnPageChangeListener old = BOUND.get(indicator);
        if (old != null) {
            viewPager.removeOnPageChangeListener(old);
        }
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                indicator.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        };
        BOUND.put(indicator, listener);
        viewPager.addOnPageChangeListener(listener);
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
