// Stand-in for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** The selection mark of a CommonNavigator (implementations are Views over the titles). */
public interface IPagerIndicator {

    /** Gives the titles' bounds, in this indicator's coordinates, after each layout. */
    void onTitleBoundsChanged(List<Rect> titleBounds);

    /** Moves the mark between title position and position + 1 by positionOffset. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
