/*
 * Holds one link string returned for an online room recheck.
 */
package com.ximalaya.ting.android.main.coin.model;

import com.ximalaya.ting.android.host.data.model.NoProguard;

public class ReCheckResult implements NoProguard {

    public String onlineRoomLinkUrl;
}
