package com.ximalaya.ting.android.host.manager.bundleframework.resource;

public class ActivityResource {
}
