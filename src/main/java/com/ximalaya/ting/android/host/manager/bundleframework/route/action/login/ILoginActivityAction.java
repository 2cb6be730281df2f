package com.ximalaya.ting.android.host.manager.bundleframework.route.action.login;

public class ILoginActivityAction {
}
