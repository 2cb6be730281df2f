/*
 * Orders Double keys from largest to smallest for the gift queue's key list.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

class DescendingDoubleComparator implements java.util.Comparator<Double>{

    final ConsecutiveGiftQueue queue;

    DescendingDoubleComparator(ConsecutiveGiftQueue queue) {

        this.queue = queue;
    }
    //此方法为降序
    @Override
    public int compare(Double lhs, Double rhs) {
        // Example: compare(5.0, 10.0) returns 1, which places 10.0 before 5.0.
        if (rhs > lhs)
            return 1;
        else if (rhs.equals(lhs))
            return 0;
        else
            return -1;
    }
}
