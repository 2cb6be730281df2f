package com.brilelia.ting.android.statisticsservice.bean;

/**
 * A statistics record of the React Native pages; ts is when it was handed to the service.
 */
public class RNStatWraper {
    public long ts;
}
