package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

/**
 * One choice of how many gifts to send at once, with its description.
 */
public class BatchInfo {
    public int number;
    public String desc;
}
