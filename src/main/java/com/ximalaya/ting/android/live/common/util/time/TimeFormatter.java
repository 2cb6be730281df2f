package com.ximalaya.ting.android.live.common.util.time;

public class TimeFormatter {
}
