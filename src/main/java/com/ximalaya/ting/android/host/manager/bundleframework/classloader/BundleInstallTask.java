package com.ximalaya.ting.android.host.manager.bundleframework.classloader;

public class BundleInstallTask {
}
