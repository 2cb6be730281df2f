/*
 * Common marker type for the listener set; managers dispatch by which subinterface a listener
 * implements.
 */
package com.ximalaya.ting.android.main.coin.manager;

public interface ICoinTaskListener {
}
