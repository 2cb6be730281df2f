package com.ximalaya.ting.android.opensdk.model.live.schedule;

public class Schedule {
}
