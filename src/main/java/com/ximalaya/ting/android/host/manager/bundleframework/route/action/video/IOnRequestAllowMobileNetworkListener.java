package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

public class IOnRequestAllowMobileNetworkListener {
}
