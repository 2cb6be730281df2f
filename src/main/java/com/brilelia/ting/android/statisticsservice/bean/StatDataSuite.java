package com.brilelia.ting.android.statisticsservice.bean;

/**
 * The records posted together in one batch.
 */
public class StatDataSuite<T> {
    public T[] events;
}
