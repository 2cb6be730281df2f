/*
 * Orders VerticalViewPager items by ascending position.
 */
package com.ximalaya.ting.android.host.view;

import java.util.Comparator;

final class PositionComparator implements Comparator<VerticalViewPager.ItemInfo> {
    @Override
    public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        // Example: positions 3 and 5 give -2, so 3 sorts first.
        return lhs.position - rhs.position;
    }
}
