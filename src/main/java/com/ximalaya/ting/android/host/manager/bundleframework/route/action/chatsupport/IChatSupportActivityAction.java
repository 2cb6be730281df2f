package com.ximalaya.ting.android.host.manager.bundleframework.route.action.chatsupport;

public class IChatSupportActivityAction {
}
