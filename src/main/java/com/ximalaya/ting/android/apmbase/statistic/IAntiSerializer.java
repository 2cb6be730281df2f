package com.ximalaya.ting.android.apmbase.statistic;

/**
 * Turns a stored record of a module's type back into its object.
 */
public interface IAntiSerializer {
    boolean canHandleType(String type, String subType);

    AbsStatData antiSerialize(String type, String subType, String data);
}
