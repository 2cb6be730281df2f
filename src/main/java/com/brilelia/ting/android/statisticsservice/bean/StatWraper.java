package com.brilelia.ting.android.statisticsservice.bean;

/**
 * A statistics record; ts is when it was handed to the service.
 */
public class StatWraper {
    public long ts;
}
