package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * Told when a video wants to play over the mobile network and needs the user's leave.
 */
public interface IOnRequestAllowMobileNetworkListener {
    void onRequestAllowMobileNetwork();
}
