/*
 * Turns a gift-send reply into a GiftSendResult carrying the consecutive-send number taken from
 * "data".
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftSendResult {
    public long conseUnifiedNo; // 礼物连续序列号
    public int contribution;
    public int rank;  // 送礼物成功后的角色排名
    public int retCode;

    /**
     * Returns null unless "ret" is present and equal to 0; bad JSON also gives null. Only
     * conseUnifiedNo is set, read with optLong so that a missing "data" gives 0, while
     * contribution, rank and retCode stay 0.
     */
    public static GiftSendResult parseJson(String jsonStr) {
        GiftSendResult sendResult = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                sendResult = new GiftSendResult();
                sendResult.conseUnifiedNo = jsonObject.optLong("data");
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        return sendResult;
    }
}
