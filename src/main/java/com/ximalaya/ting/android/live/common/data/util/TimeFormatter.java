package com.ximalaya.ting.android.live.common.data.util;

public class TimeFormatter {
}
