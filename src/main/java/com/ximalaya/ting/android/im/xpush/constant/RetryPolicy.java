/*
 * Retry counts and backoff tables for reconnecting.
 */
package com.ximalaya.ting.android.im.xpush.constant;

public class RetryPolicy {
    public static final int shortRetryCount = 5;
    public static final int longRetryCount = 10;
    public static final int[] shortBackoffSeconds = {2, 4, 4, 4, 8, 8, 8, 8, 12, 12, 12, 12, 12, 12, 12, 12};
    public static final int[] longBackoffSeconds = {2, 4, 8, 8, 16, 16, 32, 32, 32, 60};

    /**
     * count is 1-based and only the short table is read. For example, count 3 gives 4 × 1000 =
     * 4000 ms, and any count above 16 stays at the last entry, 12000 ms.
     */
    public static int getBackoffMillis(int count) {
        int length = shortBackoffSeconds.length;
        return (length >= count ? shortBackoffSeconds[count - 1] : shortBackoffSeconds[length - 1]) * 1000;
    }
}
