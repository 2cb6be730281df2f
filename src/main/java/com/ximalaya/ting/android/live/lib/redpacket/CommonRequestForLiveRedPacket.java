/*
 * Static request helpers for the live red-packet service. Each one builds or takes a parameter map
 * and sends it to a URL from LiveRedPacketUrlConstants through the inherited baseGetRequest or
 * basePostRequest. The inner IRequestCallBack turns the raw response string into a model for the
 * caller's IDataCallBack. The list query and the grab request first pass the caller's map to
 * EncryptHelper.initEncryptService; the risk-verify confirmation builds its own map and skips that
 * step.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonRequestForLiveRedPacket extends CommonRequestM {

    public static void getRoomRedPacketList(Map<String, String> params, IDataCallBack<RedPacketListModel> callBack) {
        EncryptHelper.initEncryptService(getContext(), params);
        baseGetRequest(LiveRedPacketUrlConstants.getInstance().getRoomRedPacketListUrl(), params,
                callBack, new IRequestCallBack<RedPacketListModel>() {
                    @Override
                    public RedPacketListModel success(String response) throws Exception {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only a body holding both keys with ret equal to 0 yields a model;
                            // any other body returns null.
                            if (obj.has("data") && obj.has("ret") && obj.optInt("ret") == 0) {
                                // optJSONObject gives null when data is not an object, so toString
                                // throws, the catch below swallows it, and the result is null.
                                String jsonStr = obj.optJSONObject("data").toString();
                                return new Gson().fromJson(jsonStr, RedPacketListModel.class);
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                });
    }

    public static void confirmRedPacketRiskVerifyCode(long packedId, long roomId, int appId,
                                                      String token, IDataCallBack<RedPackModel> callBack) {
        // The ids go as decimal strings; token is put as given, and HashMap accepts a null token.
        Map<String, String> params = new HashMap<>();
        params.put("packetId", String.valueOf(packedId));
        params.put("roomId", String.valueOf(roomId));
        params.put("token", token);
        params.put("appId", String.valueOf(appId));
        basePostRequest(LiveRedPacketUrlConstants.getInstance().getConfirmRedPacketRiskVerifyCodeUrl(),
                params, callBack, new IRequestCallBack<RedPackModel>() {
                    @Override
                    public RedPackModel success(String response) {
                        // No ret check here: RedPackModel parses the string itself, and a failed
                        // parse still yields an object with default fields, never null.
                        return new RedPackModel(response);
                    }
                });
    }

    public static void rootRedPack(Map<String, String> params, IDataCallBack<RedPackModel> callBack) {
        EncryptHelper.initEncryptService(getContext(), params);
        basePostRequest(LiveRedPacketUrlConstants.getInstance().getRootRedPackUrl(), params, callBack,
                new IRequestCallBack<RedPackModel>() {
                    @Override
                    public RedPackModel success(String response) {
                        return new RedPackModel(response);
                    }
                });
    }
}
