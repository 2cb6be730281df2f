package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

public class SeaActionRouter {
}
