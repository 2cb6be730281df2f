package com.ximalaya.ting.android.host.manager.bundleframework.download;

public class BaseBundleDownloadTask {
}
