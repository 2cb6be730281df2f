/*
 * Base for balance models: reads a status code from a JSON object, and holds the string keys that
 * WalletBalance uses to find account and balance entries.
 */
package com.ximalaya.ting.android.host.common.pay.model;

import org.json.JSONObject;

/**
 * 充值消费模块  基本账号余额
 */
public class BaseBalance {
    public static final String ACCOUNT_ANDROID = "100";
    public static final String ACCOUNT_IOS = "200";
    public static final String BALANCE_XI_DIAN = "0";
    public static final String BALANCE_XI_ZUAN = "1";
    public static final String BALANCE_XI_ZUAN_NOBLE = "5";

    private int statusId;//状态

    /**
     * A null object or a missing "statusId" leaves statusId at 0.
     */
    public BaseBalance(JSONObject jsonObject) {
        if (jsonObject != null) {
            statusId = jsonObject.optInt("statusId");
        }

    }

    public int getStatusId() {
        return statusId;
    }
}
