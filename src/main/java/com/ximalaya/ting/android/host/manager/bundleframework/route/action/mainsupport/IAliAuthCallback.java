package com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport;

public interface IAliAuthCallback {
}
