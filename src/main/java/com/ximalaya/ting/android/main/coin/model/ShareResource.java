/*
 * Share reward settings: how many rewarded shares are used and allowed, copy text for third
 * parties, and an emoji string.
 */
package com.ximalaya.ting.android.main.coin.model;

import com.ximalaya.ting.android.host.data.model.NoProguard;

public class ShareResource implements NoProguard {

    /**
     * 当前已获得奖励的分享次数
     */
    public int currentRedeemCount;

    /**
     * 最大可以获得分享奖励的次数
     */
    public int maxRedeemCount;

    public String thirdPartyCopy;

    /**
     * 分享到第三方的表情包
     */
    public String emojis;
}
