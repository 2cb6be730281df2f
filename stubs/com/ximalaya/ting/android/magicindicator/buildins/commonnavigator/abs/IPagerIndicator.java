// Stand-in for the MagicIndicator pager-indicator library (repackaged in the app under this package),
// written from the app's calls: a row of tab titles over a ViewPager with an indicator line under them.
package com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs;

import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the titles: it gets where each title is and follows the pager.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
