/*
 * Sends requests for user online checks, online status details, login CS info and an upload token
 * to URLs built by DrameRoUrlConstants. Each asynchronous method passes its URL, its parameters
 * and an IRequestCallBack to the base request helpers inherited from HttpRequestIM. That
 * callback's success method parses the raw response string into the typed result meant for the
 * caller's IDataCallBack. The upload-token method instead waits for its response and returns the
 * token directly, and all JSON conversion shares the static CONVERT_GSON instance.
 */
package com.ximalaya.ting.android.im.dramero.net.auth.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.im.base.http.HttpRequestIM;
import com.ximalaya.ting.android.im.base.http.base.BaseCall;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.http.base.XimalayaException;
import com.ximalaya.ting.android.im.xchat.model.IMCsInfo;
import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求封装
 */
public class DrameRoCommonRequestM extends HttpRequestIM {
    /**
     * Shared by every method here, both to encode request bodies and to decode response data.
     */
    public static final Gson CONVERT_GSON = new Gson();

    /**
     * The whole parameter map is sent as a single JSON body string, so its values must be types
     * Gson can serialize.
     */
    public static void requestMultiCheckUserOnline(Map<String, Object> requestParams, IDataCallBack<List<Long>> callback) {
        final String url = DrameRoUrlConstants.getMultiCheckUserOnlineUrl();
        final String postStr = CONVERT_GSON.toJson(requestParams);
        basePostRequestWithStr(url, postStr, callback, new IRequestCallBack<List<Long>>() {
            @Override
            public List<Long> success(String urlString) throws Exception {
                // Returns null, not an empty list, for an empty response, a missing or non-zero
                // ret, a null or empty data list, or any parse error. Errors are printed and
                // swallowed here rather than passed on. For example, {"ret":0,"data":[12,34]}
                // gives [12, 34], while {"ret":1,"data":[12]} gives null.
                if (TextUtils.isEmpty(urlString)) {
                    return null;
                }
                try {
                    JSONObject result = new JSONObject(urlString);
                    if (result.has("ret") && result.optInt("ret") == 0) {
                        String data = result.optString("data");
                        List<Long> userIds = CONVERT_GSON.fromJson(data, new TypeToken<List<Long>>() {
                        }.getType());
                        if (userIds == null || userIds.isEmpty()) {
                            return null;
                        }
                        return userIds;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public static void requestMultiCheckUserOnlineStatusInfo(Map<String, Object> requestParams, IDataCallBack<List<ImUserOnlineStatusInfo>> callback) {
        final String url = DrameRoUrlConstants.getMultiCheckUserOnlineStatusInfoUrl();
        final String postStr = CONVERT_GSON.toJson(requestParams);
        basePostRequestWithStr(url, postStr, callback, new IRequestCallBack<List<ImUserOnlineStatusInfo>>() {
            @Override
            public List<ImUserOnlineStatusInfo> success(String urlString) throws Exception {
                // Follows the same flow as the id-list check, but data is decoded into
                // ImUserOnlineStatusInfo objects, and an empty list also becomes null.
                if (TextUtils.isEmpty(urlString)) {
                    return null;
                }
                try {
                    JSONObject result = new JSONObject(urlString);
                    if (result.has("ret") && result.optInt("ret") == 0) {
                        String data = result.optString("data");
                        List<ImUserOnlineStatusInfo> userIds = CONVERT_GSON.fromJson(data, new TypeToken<List<ImUserOnlineStatusInfo>>() {
                        }.getType());
                        if (userIds == null || userIds.isEmpty()) {
                            return null;
                        }
                        return userIds;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public static void requestSingleCheckUserOnline(Map<String, Object> requestParams, IDataCallBack<Boolean> callback) {
        final String url = DrameRoUrlConstants.getSingleCheckUserOnlineUrl();
        final String postStr = CONVERT_GSON.toJson(requestParams);
        basePostRequestWithStr(url, postStr, callback, new IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String urlString) throws Exception {
                // Unlike the other handlers, this one has no empty check and no try block, so a
                // malformed response throws out of success. It does not check ret, and it returns
                // false when data is absent.
                JSONObject result = new JSONObject(urlString);
                if (result.has("data")) {
                    return result.optBoolean("data");
                }
                return false;
            }
        });
    }

    public static void requestSingleCheckUserOnlineStatusInfo(Map<String, Object> requestParams, IDataCallBack<ImUserOnlineStatusInfo> callback) {
        final String url = DrameRoUrlConstants.getSingleCheckUserOnlineStatusInfoUrl();
        final String postStr = CONVERT_GSON.toJson(requestParams);
        basePostRequestWithStr(url, postStr, callback, new IRequestCallBack<ImUserOnlineStatusInfo>() {
            @Override
            public ImUserOnlineStatusInfo success(String urlString) throws Exception {
                if (TextUtils.isEmpty(urlString)) {
                    return null;
                }
                try {
                    JSONObject result = new JSONObject(urlString);
                    if (result.has("ret") && result.optInt("ret") == 0) {
                        String data = result.optString("data");
                        // A null decode result falls through to the final return null, as do a
                        // non-zero ret and any parse error.
                        ImUserOnlineStatusInfo statusInfo = CONVERT_GSON.fromJson(data, ImUserOnlineStatusInfo.class);
                        if (statusInfo != null) {
                            return statusInfo;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public static void requestImCsInfo(Map<String, String> requestParams, IDataCallBack<IMCsInfo> callBack) {
        long currentTime = System.currentTimeMillis();
        // A timestamp path segment is appended, so requests made in different milliseconds get
        // different URLs; at time 12345 the URL ends in login/ts-12345.
        final String url = DrameRoUrlConstants.getRequestImCsInfoUrl() + "/ts-" + currentTime;
        baseGetRequest(url, requestParams, callBack, new IRequestCallBack<IMCsInfo>() {
            @Override
            public IMCsInfo success(String urlString) throws Exception {
                // Building the result from the raw response string is left entirely to IMCsInfo,
                // and any exception it throws goes out of success.
                return new IMCsInfo(urlString);
            }
        }, BaseCall.DEFAULT_TIMEOUT, null);
    }

    /**
     * Returns the response's data string, or null if the request throws XimalayaException, the
     * response is not JSON, or it lacks a readable data key. Because the response comes back
     * directly from the call, the calling thread waits for the network round trip.
     */
    public static String getImUploadFileToken(Map<String, String> requestParams) {
        String token = null;
        try {
            String uploadTokenRsp = basePostRequestParamsToJsonSync(DrameRoUrlConstants.getRequestUploadTokenUrl(), requestParams);
            token = new JSONObject(uploadTokenRsp).getString("data");
        } catch (XimalayaException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }
}
