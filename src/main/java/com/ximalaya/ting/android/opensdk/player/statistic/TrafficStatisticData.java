package com.ximalaya.ting.android.opensdk.player.statistic;

/**
 * One sample of the app's mobile traffic: the byte counters at its start and end, and the
 * difference.
 */
class TrafficStatisticData {
    long startTime;
    long endTime;
    long startMobileRxBytes;
    long startMobileTxBytes;
    long endMobileRxBytes;
    long endMobileTxBytes;
    long totalMobileRxBytes;
    long totalMobileTxBytes;
}
