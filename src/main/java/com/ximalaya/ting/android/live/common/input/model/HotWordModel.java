package com.ximalaya.ting.android.live.common.input.model;

/**
 * The hot words the input panel offers as quick messages.
 */
public class HotWordModel {
    public String[] hotWords;
}
