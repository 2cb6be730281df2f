package com.ximalaya.ting.android.host.util.server;

public class ProgressSchedulesCallback {
}
