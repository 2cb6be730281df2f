package com.ximalaya.ting.android.host.manager.bundleframework.route.action.live;

public class ILiveActivityAction {
}
