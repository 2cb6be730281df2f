package com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative;

public class IRNActivityRouter {
}
