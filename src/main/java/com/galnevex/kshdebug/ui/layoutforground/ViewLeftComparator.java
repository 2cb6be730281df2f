/*
 * Orders views by left edge, leftmost first, for picking ViewPager pages by screen position.
 */
package com.galnevex.kshdebug.ui.layoutforground;

import android.view.View;

import java.util.Comparator;

final class ViewLeftComparator implements Comparator<View> {

    @Override
    public int compare(View o1, View o2) {
        return o1.getLeft() > o2.getLeft() ? 1 :
                o1.getLeft() < o2.getLeft() ? -1 : 0;
    }
}
