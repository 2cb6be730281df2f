package com.ximalaya.ting.android.host.listener;

/**
 * An activity whose "back to top" control a page resets when it leaves.
 */
public interface IGotoTop {
    void reset();
}
