/*
 * Result of a third-party share: the updated reward counters plus the text of the result toast.
 */
package com.ximalaya.ting.android.main.coin.model;

import com.ximalaya.ting.android.host.data.model.NoProguard;

public class ShareThirdResult implements NoProguard {

    /**
     * 当前已获得奖励的分享次数
     */
    public int currentRedeemCount;

    /**
     * 最大可以获得分享奖励的次数
     */
    public int maxRedeemCount;

    /**
     * 文案
     */
    public String shareResultToast;
}
