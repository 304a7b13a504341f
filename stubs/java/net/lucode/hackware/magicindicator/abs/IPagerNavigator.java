// Stand-in for MagicIndicator, written for this project.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: receives the pager's events. */
public interface IPagerNavigator {

    /**
     * Lacks the library's notifyDataSetChanged.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator is put into a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** Called when the navigator is taken out of its MagicIndicator. */
    void onDetachFromMagicIndicator();
}
