/*
 * Holds the recharge prompts shown when the balance is too low and when a user enters a room. The
 * prompts are cached in one static instance after the first fetch. getConfigAsync answers from
 * that cache, or requests the prompts through LiveCommonRequest and stores whatever result
 * arrives. parse builds an instance from the data object of the response JSON.
 */
package com.ximalaya.ting.android.live.common.lib.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

public class ChargeNotice {
    /**
     * Shared cache that stays null until a fetch succeeds. A success that delivers a null notice
     * leaves it null, so the next getConfigAsync call fetches again.
     */
    private static ChargeNotice config;

    /**
     * Not set by parse, so it starts as false on every new instance.
     */
    public boolean noticed = false;
    public String balanceNotEnoughTip;
    public String onEnterRoomTip;
    public boolean popTipOnEnterRoom;

    public static ChargeNotice getConfig() {
        return config;
    }

    public static void getConfigAsync(final IDataCallBack<ChargeNotice> callBack) {
        ChargeNotice result = getConfig();
        // Calls made before the first response arrives each start their own request, and the last
        // success to arrive wins the cache.
        if (result == null) {
            LiveCommonRequest.getChargeNotice(new IDataCallBack<ChargeNotice>() {
                @Override
                public void onSuccess(@Nullable ChargeNotice notice) {
                    config = notice;

                    if (callBack != null) {
                        callBack.onSuccess(notice);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // Errors leave the cache untouched, so a later call retries the request.
                    if (callBack != null) {
                        callBack.onError(code, message);
                    }
                }
            });
        } else if (callBack != null) {
            callBack.onSuccess(result);
        }
    }

    public static ChargeNotice parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            // Only the nested data object is read, and a missing or non-object data field yields
            // null. Absent keys become empty strings through optString and false through
            // optBoolean.
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data != null) {
                ChargeNotice notice = new ChargeNotice();
                notice.balanceNotEnoughTip = data.optString("balanceNotEnoughTip");
                notice.onEnterRoomTip = data.optString("onEnterRoomTip");
                notice.popTipOnEnterRoom = data.optBoolean("popTipOnEnterRoom");

                return notice;
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
