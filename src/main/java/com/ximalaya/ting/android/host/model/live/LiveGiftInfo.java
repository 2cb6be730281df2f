package com.ximalaya.ting.android.host.model.live;

/**
 * A live gift that was sent, by its id.
 */
public class LiveGiftInfo {
    public long id;
}
