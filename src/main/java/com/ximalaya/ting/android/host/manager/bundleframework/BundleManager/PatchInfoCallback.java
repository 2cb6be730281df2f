package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

public class PatchInfoCallback {
}
