/*
 * Prepared hook set through IXmVideoView.setMyOnPreparedListener; loop returns a boolean.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

public interface IOnPreparedListener {
    boolean loop();
}
