package com.ximalaya.ting.android.host.manager.bundleframework.route.action.record;

public class IRecordActivityAction {
}
