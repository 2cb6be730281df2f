package com.ximalaya.ting.android.liveav.lib.listener;

/**
 * The room part of IStateListener.
 */
public interface IRoomListener {
}
