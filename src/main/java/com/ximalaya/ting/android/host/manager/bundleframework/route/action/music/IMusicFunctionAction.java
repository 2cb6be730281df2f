package com.ximalaya.ting.android.host.manager.bundleframework.route.action.music;

public class IMusicFunctionAction {
}
