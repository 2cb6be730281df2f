package com.ximalaya.ting.android.host.model.live;

public class LiveGiftInfo {
}
