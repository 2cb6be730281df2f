package com.ximalaya.ting.android.timeutil;

public class TimeSyncHelper {
}
