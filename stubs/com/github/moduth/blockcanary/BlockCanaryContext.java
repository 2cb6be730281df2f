// Stand-in for BlockCanary's BlockCanaryContext (com.github.moduth.blockcanary, not on Maven Central):
// what the app tells the main-thread block detector.
package com.github.moduth.blockcanary;

public class BlockCanaryContext {
    /** Whether a found block is shown to the developer (here: written to the log). */
    public boolean displayNotification() {
        return true;
    }

    /** The block threshold in milliseconds. */
    public int provideBlockThreshold() {
        return 1000;
    }

    /** The network type noted with each block. */
    public String provideNetworkType() {
        return "unknown";
    }

    /** The app's qualifier (version and channel) noted with each block. */
    public String provideQualifier() {
        return "unknown";
    }

    /** The user id noted with each block. */
    public String provideUid() {
        return "0";
    }
}
