package com.ximalaya.ting.android.live.common.lib.gift.download;

public class GiftDownloadReporter {
}
