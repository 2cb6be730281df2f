package com.ximalaya.ting.android.host.manager.bundleframework.route.action.hybrid;

public class IHybridFunctionAction {
}
