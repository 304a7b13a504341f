// Stand-in for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies a CommonNavigator's titles and indicator. */
public abstract class CommonNavigatorAdapter {

    /**
     * Lacks the library's data-change notifications.
     */
    public abstract int getCount();

    /** Returns the title View for index; its click listener is the caller's to set. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** Returns the indicator View, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
