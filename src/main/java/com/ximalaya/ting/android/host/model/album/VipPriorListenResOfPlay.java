package com.ximalaya.ting.android.host.model.album;

public class VipPriorListenResOfPlay {
}
