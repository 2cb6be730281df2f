package com.ximalaya.ting.android.host.activity;

/**
 * Asked first when the back key is pressed on the main activity; true when it took the press.
 */
public interface IMainActivityBackPressHandler {
    boolean onBackPress();
}
