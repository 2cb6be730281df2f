package com.ximalaya.reactnative.services.statistics;

/**
 * A batch of events with the global part, as cached and uploaded.
 */
public class StatData<T> {
    public Global global;
    public T[] datas;
}
