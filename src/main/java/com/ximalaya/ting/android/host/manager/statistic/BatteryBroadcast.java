package com.ximalaya.ting.android.host.manager.statistic;

public class BatteryBroadcast {
}
