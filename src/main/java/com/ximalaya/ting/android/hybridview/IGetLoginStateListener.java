package com.ximalaya.ting.android.hybridview;

/**
 * Tells the hybrid view whether the user is logged in.
 */
public interface IGetLoginStateListener {
    boolean isLogin();
}
