package com.ximalaya.ting.android.liveav.lib.listener;

/**
 * The publish part of IStateListener.
 */
public interface IPublishListener {
}
