/*
 * Sorts method cost stats by descending heat, where heat is (depth + 1) times costTime, so the
 * hottest entries come first.
 */
package com.ximalaya.ting.android.xmevilmethodmonitor.util;

import com.ximalaya.ting.android.xmevilmethodmonitor.model.MethodCostStat;

import java.util.Comparator;

final class CostComparator implements Comparator<MethodCostStat> {

    @Override
    public int compare(MethodCostStat o1, MethodCostStat o2) {
        int rtn = 0;
        // heat1 comes from o2 and heat2 from o1, which reverses the order: o1 at depth 0 costing
        // 10 gives 10, o2 at depth 1 costing 4 gives 8, and 8 < 10 returns -1, so o1 sorts first.
        int heat1 = (o2.depth + 1) * o2.costTime;
        int heat2 = (o1.depth + 1) * o1.costTime;
        if (heat1 < heat2) {
            rtn = -1;
        } else if (heat1 == heat2) {
            rtn = 0;
        } else {
            rtn = 1;
        }
        return rtn;
    }


}
