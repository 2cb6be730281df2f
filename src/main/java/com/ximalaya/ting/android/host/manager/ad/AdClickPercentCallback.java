package com.ximalaya.ting.android.host.manager.ad;

public class AdClickPercentCallback {
}
