/*
 * Static wrappers around CommonRequestM for coin-task endpoints. Each method builds a URL from
 * ConchUrlConstants and sends its parameters either as a GET query map or as a Gson-serialized
 * JSON string in a POST body. Each also supplies an IRequestCallBack whose success turns the raw
 * response body into the value handed to the caller's IDataCallBack. Parsing follows three
 * patterns: Gson over the "data" object, one field read from "data", or the top-level "ret"
 * integer. Some home endpoints append the current time in milliseconds as the last path segment.
 */
package com.ximalaya.ting.android.main.coin;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.coin.model.AppLoginState;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.main.coin.model.CoinRewardData;
import com.ximalaya.ting.android.main.coin.model.HomeTaskModel;
import com.ximalaya.ting.android.main.coin.model.ParseClipResult;
import com.ximalaya.ting.android.main.coin.model.ReCheckResult;
import com.ximalaya.ting.android.main.coin.model.ShareResource;
import com.ximalaya.ting.android.main.coin.model.ShareThirdResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class CoinModuleRequest extends CommonRequestM {

    public static void getAppLoginAndGetCoin(IDataCallBack<AppLoginState> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // An empty map serializes to "{}", so the POST body is an empty JSON object.
        String paramStr = new Gson().toJson(params);
        CommonRequestM.basePostRequestWithStr(ConchUrlConstants.getInstance().getLoginTaskRedeemUrl(), paramStr, callBack, new IRequestCallBack<AppLoginState>() {
            @Override
            public AppLoginState success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // If "data" is absent, optString yields an empty string and Gson returns null for
                // it, so the callback receives null.
                return new Gson().fromJson(jsonObject.optString("data"), AppLoginState.class);
            }
        });
    }

    public static void getCoinBalance(IDataCallBack<Long> callBack) {
        CommonRequestM.baseGetRequest(ConchUrlConstants.getInstance().getBalanceUrl(), new HashMap<String, String>(), callBack, new IRequestCallBack<Long>() {
            @Override
            public Long success(String result) throws Exception {
                // Returns null when "data" or "balance" is missing, so a missing balance is not
                // confused with a balance of 0.
                JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
                if (jsonObject != null && jsonObject.has("balance")) {
                    return jsonObject.optLong("balance");
                }
                return null;
            }
        });
    }

    public static void getHomeRecordTaskList(HashMap<String, String> map, IDataCallBack<CoinRewardData> callBack) {
        // The millisecond timestamp becomes part of the path, e.g. ".../coin/v1/order/list/"
        // followed by the current millis, so every call has a distinct URL.
        CommonRequestM.baseGetRequest(ConchUrlConstants.getInstance().getHomeUrl() + "/coin/v1/order/list/" + System.currentTimeMillis(), map, callBack, new IRequestCallBack<CoinRewardData>() {
            @Override
            public CoinRewardData success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // Without a "data" key the callback gets null rather than an empty model.
                if (jsonObject.has("data")) {
                    return new Gson().fromJson(jsonObject.optString("data"), CoinRewardData.class);
                }
                return null;
            }
        });
    }

    public static void getHomeTaskList(IDataCallBack<HomeTaskModel> callBack) {
        CommonRequestM.baseGetRequest(ConchUrlConstants.getInstance().getHomeUrl() + "/coin/v2/home_task/" + System.currentTimeMillis(),
                new HashMap<String, String>(), callBack, new IRequestCallBack<HomeTaskModel>() {
                    @Override
                    public HomeTaskModel success(String result) throws Exception {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("data")) {
                            return new Gson().fromJson(jsonObject.optString("data"), HomeTaskModel.class);
                        }
                        return null;
                    }
                });


    }

    public static void getRoomOnlineTaskBoxList(IDataCallBack<CoinBoxTaskList> callBack) {
        CommonRequestM.baseGetRequest(ConchUrlConstants.getInstance().getOnlineTaskListUrl(), new HashMap<String, String>(), callBack, new IRequestCallBack<CoinBoxTaskList>() {
            @Override
            public CoinBoxTaskList success(String result) throws Exception {
                // The whole body is mapped here, not its "data" field, so CoinBoxTaskList must
                // mirror the top-level response shape.
                return new Gson().fromJson(result, CoinBoxTaskList.class);
            }
        });
    }

    public static void getShareToThirdResource(HashMap<String, String> map, IDataCallBack<ShareResource> callBack) {
        CommonRequestM.baseGetRequest(ConchUrlConstants.getInstance().getShareRoomUrl(), map, callBack, new IRequestCallBack<ShareResource>() {
            @Override
            public ShareResource success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                return new Gson().fromJson(jsonObject.optString("data"), ShareResource.class);
            }
        });
    }

    public static void openRoomCoinBox(HashMap<String, String> params, IDataCallBack<Integer> callBack) {
        // The caller's map is sent as the JSON body as-is, so every value goes out as a JSON
        // string.
        String paramStr = new Gson().toJson(params);
        CommonRequestM.basePostRequestWithStr(ConchUrlConstants.getInstance().getOnlineTaskRedeemUrl(), paramStr, callBack, new IRequestCallBack<Integer>() {
            @Override
            public Integer success(String result) throws Exception {
                // Only the top-level "ret" code is returned; optInt gives 0 when it is missing.
                return new JSONObject(result).optInt("ret");
            }
        });
    }

    public static void parseAppClipInfo(String content, IDataCallBack<ParseClipResult> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The clipboard text travels as the "content" field of the JSON body.
        params.put("content", content);
        String paramStr = new Gson().toJson(params);

        CommonRequestM.basePostRequestWithStr(ConchUrlConstants.getInstance().getHomeUrl() + "/clipboard/v1/parse", paramStr, callBack, new IRequestCallBack<ParseClipResult>() {
            @Override
            public ParseClipResult success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                return new Gson().fromJson(jsonObject.optString("data"), ParseClipResult.class);
            }
        });
    }

    public static void reCheckClicpResult(HashMap<String, String> map, IDataCallBack<ReCheckResult> callBack) {
        CommonRequestM.baseGetRequest(ConchUrlConstants.getInstance().getHomeUrl() + "/room_status/v1/check", map, callBack, new IRequestCallBack<ReCheckResult>() {
            @Override
            public ReCheckResult success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                return new Gson().fromJson(jsonObject.optString("data"), ReCheckResult.class);
            }
        });
    }

    public static void reportCreateRoomWithThreeMin(IDataCallBack<Integer> callBack, long roomId) {
        // The map holds Objects so roomId and duration serialize as JSON numbers, e.g. roomId 123
        // gives "roomId":123 and "duration":180 in the body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        // The duration is always the fixed value 180, whatever the caller does.
        params.put("duration", 180L);
        String paramStr = new Gson().toJson(params);
        CommonRequestM.basePostRequestWithStr(ConchUrlConstants.getInstance().getRoomInfoListenUrl(), paramStr, callBack, new IRequestCallBack<Integer>() {
            @Override
            public Integer success(String result) throws Exception {
                return new JSONObject(result).optInt("ret");
            }
        });
    }

    public static void reportFirstOpenNotifyPermission(IDataCallBack<Integer> callBack) {
        HashMap<String, String> params = new HashMap<>();
        String paramStr = new Gson().toJson(params);
        // The body is the empty object "{}"; the result is the top-level "ret", or 0 when it is
        // absent.
        CommonRequestM.basePostRequestWithStr(ConchUrlConstants.getInstance().getOpenSystemNotificationTaskUrl(), paramStr, callBack, new IRequestCallBack<Integer>() {
            @Override
            public Integer success(String result) throws Exception {
                return new JSONObject(result).optInt("ret");
            }
        });
    }

    public static void sendShareResultToServer(IDataCallBack<ShareThirdResult> callBack) {
        HashMap<String, String> params = new HashMap<>();
        String paramStr = new Gson().toJson(params);
        CommonRequestM.basePostRequestWithStr(ConchUrlConstants.getInstance().getShareTaskRedeemUrl(), paramStr, callBack, new IRequestCallBack<ShareThirdResult>() {
            @Override
            public ShareThirdResult success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // The result is parsed from "data" the same way as the other data endpoints.
                return new Gson().fromJson(jsonObject.optString("data"), ShareThirdResult.class);
            }
        });
    }

    public static void startCountDownTask(HashMap<String, String> params, IDataCallBack<Long> callBack) {
        String paramStr = new Gson().toJson(params);
        CommonRequestM.basePostRequestWithStr(ConchUrlConstants.getInstance().getOnlineTaskCountdownUrl(), paramStr, callBack, new IRequestCallBack<Long>() {
            @Override
            public Long success(String result) throws Exception {
                // Returns 0L when "lastCountdownAt" is missing, unlike getCoinBalance, which
                // returns null.
                JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
                if (jsonObject != null && jsonObject.has("lastCountdownAt")) {
                    return jsonObject.optLong("lastCountdownAt");
                }
                return 0L;
            }
        });
    }
}
