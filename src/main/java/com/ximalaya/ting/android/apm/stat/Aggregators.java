package com.ximalaya.ting.android.apm.stat;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.xmlog.XmLogger;

/**
 * Aggregations over the stored records of one type before they are logged.
 */
class Aggregators {

    /**
     * Adds the records up and logs their average (marked AVG) when flushed.
     */
    static class AverageAggregator {
        private final String tag;
        private final String type;
        private final String subType;
        private AbsStatData sum;
        private int count;

        AverageAggregator(String tag, String type, String subType) {
            this.tag = tag;
            this.type = type;
            this.subType = subType;
        }

        void add(AbsStatData data) {
            if (data == null) {
                return;
            }
            sum = sum == null ? data : sum.add(data);
            count++;
        }

        void flush() {
            if (sum == null || count == 0) {
                return;
            }
            AbsStatData average = sum.multiply(1.0 / count);
            average.setIndicator(AbsStatData.INDICATOR_AVG);
            XmLogger.log(type, subType, average.serialize());
            sum = null;
            count = 0;
        }
    }
}
