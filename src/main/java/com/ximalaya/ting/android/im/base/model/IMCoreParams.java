package com.ximalaya.ting.android.im.base.model;

/**
 * Heartbeat intervals of a connection, in milliseconds, while the app is in back and in front.
 */
public class IMCoreParams {
    public int mHbBackInterval = 270000;
    public int mHbFrontInterval = 60000;
}
