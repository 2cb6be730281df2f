package com.ximalaya.ting.android.host.manager.bundleframework.route.action.weike;

public class IWeikeFragmentAction {
}
