package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

public class ILikeDynamicFragment {
}
