// Stand-in for the MagicIndicator pager-indicator library (repackaged in the app under this package),
// written from the app's calls: a row of tab titles over a ViewPager with an indicator line under them.
package com.ximalaya.ting.android.magicindicator.abs;

/**
 * What a MagicIndicator shows: it follows the pager's scrolling and selection.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
