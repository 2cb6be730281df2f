/*
 * Plain data for one coin box card: its key, coin amount, closed and opened icons, timing fields,
 * and a status holding one of the three STATUS_ constants below.
 */
package com.ximalaya.ting.android.main.coin.model;

import com.ximalaya.ting.android.host.data.model.NoProguard;

public class CoinBoxTask implements NoProguard {

    /**
     * 0:初始状态 可点击
     * 1:不可点击，计时中
     * 2:已领取
     */
    public static final int STATUS_READY = 0;
    public static final int STATUS_TIMING = 1;
    public static final int STATUS_GOT = 2;
    public String cardKey;
    public int coinValue;
    public String iconUrl;
    public String openIconUrl;
    public boolean isTimingBox;
    public int secsValue;
    public int status;

    public int remainValue;
    public boolean isAvailable;


}
