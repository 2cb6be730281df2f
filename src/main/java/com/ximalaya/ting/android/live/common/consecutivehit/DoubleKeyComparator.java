/*
 * Sorts Double keys from largest to smallest: compare returns 1 when the second key is larger, so
 * 5.0 orders before 2.0, and equal keys tie.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import java.util.Comparator;

class DoubleKeyComparator implements Comparator<Double> {
    final ConsecutiveGiftQueue queue;

    DoubleKeyComparator(ConsecutiveGiftQueue queue) {
        this.queue = queue;
    }

    @Override
    public int compare(Double key1, Double key2) {
        if (key2 > key1) {
            return 1;
        } else if (key2.equals(key1)) {
            return 0;
        }
        return -1;
    }
}
