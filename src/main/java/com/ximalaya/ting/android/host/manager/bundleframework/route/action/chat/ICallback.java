package com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat;

public class ICallback<T> {
}
