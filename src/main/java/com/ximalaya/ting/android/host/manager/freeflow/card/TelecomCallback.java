/*
 * Turns the raw string reply of a FreeFlowService request into a boolean for the caller's
 * IDataCallBack and caches that verdict per local IP. Errors pass straight through. A success is
 * decrypted with TelecomListenCard.decrypt and judged by the code of the first detail entry.
 */
package com.ximalaya.ting.android.host.manager.freeflow.card;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.freeflow.FreeFlowDataUtil;
import com.ximalaya.ting.android.host.manager.freeflow.FreeFlowService;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电信服务返回
 */
class TelecomCallback implements FreeFlowService.IDataCallBack {

    final String localIp;
    final Context context;
    final IDataCallBack callback;
    final TelecomListenCard listenCard;
    TelecomCallback(TelecomListenCard listenCard, String localIp, Context context, IDataCallBack callback) {
        this.listenCard = listenCard;
        this.localIp = localIp;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onSuccess(String response) {
        // Every failure in the parse chain lands in the catch and is reported as false, the same
        // as a code other than 1. This includes bad JSON, failed decryption and a missing or empty
        // detail array.
        boolean isKingCard = false;
        try {
            XmLogger2.log((Object) ("TelecomListenCard :  " + response));
            JSONObject responseObject = new JSONObject(response);
            String data = responseObject.optString("data");
            XmLogger2.log((Object) ("TelecomListenCard data=" + response));
            data = TelecomListenCard.decrypt(data, "YOUR_DECRYPT_KEY");
            JSONObject detattObject = new JSONObject(data);
            JSONArray jsonArray = detattObject.optJSONArray("detail");

            // Only the first detail entry is read, and a code of exactly 1 means true.
            JSONObject object = jsonArray.getJSONObject(0);
            int code = object.optInt("code");
            isKingCard = code == 1;

            // The verdict is cached under type 2, keyed by the local IP, and only when an IP is
            // known. The caller is notified either way.
            if (isKingCard) {
                if (!TextUtils.isEmpty(localIp)) {
                    FreeFlowDataUtil.getInstance(context).setKingCardFlag(2, localIp, true);
                }

                if (callback != null) {
                    callback.onSuccess(true);
                }

                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(localIp)) {
            FreeFlowDataUtil.getInstance(context).setKingCardFlag(2, localIp, false);
        }

        if (callback != null) {
            callback.onSuccess(false);
        }
    }
}
