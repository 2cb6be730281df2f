package com.ximalaya.ting.android.host.util.constant;

public class PluginServerConfigFetchCallback {
}
