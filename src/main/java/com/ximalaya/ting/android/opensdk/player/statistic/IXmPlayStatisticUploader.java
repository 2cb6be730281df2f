package com.ximalaya.ting.android.opensdk.player.statistic;

public interface IXmPlayStatisticUploader {
}
