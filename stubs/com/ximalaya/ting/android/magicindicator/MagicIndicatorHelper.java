// Stand-in for the MagicIndicator pager-indicator library (repackaged in the app under this package),
// written from the app's calls: a row of tab titles over a ViewPager with an indicator line under them.
package com.ximalaya.ting.android.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * The same binding as ViewPagerHelper, under the name some callers use.
 */
public class MagicIndicatorHelper {
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
