package com.ximalaya.ting.android.live.common.lib.manager;

/**
 * Releases what the live rooms share once a room's view is gone: the queued animations and the
 * registry of opened room fragments.
 */
public class LiveResourceReleaser {

    public static void release() {
        AnimQueueManager.getInstance().clearQueue();
        LiveFragmentRegistry.clear();
    }
}
