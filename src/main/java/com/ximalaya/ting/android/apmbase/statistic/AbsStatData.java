/*
 * Base for statistics records: subclasses decide whether a record is collected and how it is
 * serialized, and may override the arithmetic and ordering used to combine samples. By default add
 * and multiply return the record unchanged and compareTo treats every pair as equal, so bigger and
 * less only pick meaningfully when a subclass overrides compareTo.
 */
package com.ximalaya.ting.android.apmbase.statistic;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 统计数据 基类
 */
public abstract class AbsStatData implements Comparable<AbsStatData> {

    public static final String INDICATOR_ORI = "ORI";
    public static final String INDICATOR_AVG = "AVG";
    public static final String INDICATOR_MAX = "MAX";
    public static final String INDICATOR_MIN = "MIN";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({INDICATOR_ORI, INDICATOR_AVG, INDICATOR_MAX, INDICATOR_MIN})
    public @interface IndicatorType {

    }

    /**
     * Marked transient so Java serialization and Gson skip it; it stays ORI until setIndicator
     * changes it.
     */
    transient private String indicator = INDICATOR_ORI;

    /**
     * 业务域需要实现该方法判断当前是否需要做统计
     */
    public abstract boolean needStatistic();

    /**
     * 是否需要做预采样
     */
    public boolean needPreSample() {
        return false;
    }

    public boolean fullSampling() {
        return false;
    }

    /**
     * 将当前需要上传的数据序列化
     */
    public abstract String serialize();

    /**
     * 当前是否需要被上传，默认true
     */
    public boolean shouldUpload() {
        return true;
    }


    public AbsStatData add(AbsStatData other) {
        return this;
    }

    public AbsStatData multiply(double multiplier) {
        return this;
    }

    @Override
    public int compareTo(@NonNull AbsStatData o) {
        return 0;
    }

    public AbsStatData bigger(AbsStatData o) {
        int result = this.compareTo(o);
        // Ties go to this: with the default compareTo of 0, bigger always returns this.
        if (result >= 0) {
            return this;
        }
        return o;
    }

    public AbsStatData less(AbsStatData o) {
        int result = this.compareTo(o);
        // Ties go to the argument: with the default compareTo of 0, less always returns o.
        if (result >= 0) {
            return o;
        }
        return this;
    }

    public void setIndicator(@IndicatorType String indicator) {
        this.indicator = indicator;
    }
}
