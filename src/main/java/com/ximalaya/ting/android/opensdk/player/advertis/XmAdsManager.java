package com.ximalaya.ting.android.opensdk.player.advertis;

public class XmAdsManager {
}
