package com.ximalaya.ting.android.opensdk.model.statistic;

public class RecordModel {
}
