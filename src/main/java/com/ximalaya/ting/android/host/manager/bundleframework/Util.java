package com.ximalaya.ting.android.host.manager.bundleframework;

public class Util {
}
