/*
 * Sends the two push-related live requests: a GET that asks how many fan pushes remain for a room,
 * and a POST that pushes a notice to the room's fans. Each one builds its URL through
 * PushUrlConstants, starts from the no-cache parameter map of LiveHelper, and passes the raw
 * response text to an inline parser whose result reaches the caller's callback.
 */
package com.ximalaya.ting.android.live.biz.push.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.biz.push.NotifyFansBean;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

import org.json.JSONObject;

/**
 * 推送相关请求
 */

public class CommonRequestForPush extends CommonRequestM {

    /**
     * 查询剩余的推送次数
     */
    public static void getRemainPushCount(long roomId, IDataCallBack<NotifyFansBean> callBack) {
        String url = PushUrlConstants.getRemainPushUrl();
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("roomId", String.valueOf(roomId));
        // The parser yields a NotifyFansBean only when "ret" is 0. An empty body, a missing "ret"
        // (which defaults to -1) or any nonzero code all give null.
        baseGetRequest(url, params, callBack, new IRequestCallBack<NotifyFansBean>() {
            @Override
            public NotifyFansBean success(String s) throws Exception {
                NotifyFansBean notifyFansBean = null;
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                JSONObject jsonObject = new JSONObject(s);
                int ret = jsonObject.optInt("ret", -1);
                if (0 == ret) {
                    String data = jsonObject.optString("data");
                    Gson gson = new Gson();
                    // Only the "data" object is mapped: {"ret":0,"data":{...}} parses data, while
                    // {"ret":1} returns null.
                    notifyFansBean = gson.fromJson(data, NotifyFansBean.class);
                }
                return notifyFansBean;
            }
        });
    }

    /**
     * 请求通知粉丝
     */
    public static void requestNotifyFans(long roomId, IDataCallBack<Boolean> callBack) {
        // The room id is part of the URL path here, not a request parameter.
        String url = PushUrlConstants.getPushFansUrl(roomId);
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        basePostRequest(url, params, callBack, new IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String s) throws Exception {
                // True only when the body holds "ret" equal to 0. An empty body, an absent "ret"
                // or any other code gives false, and text that is not JSON makes the JSONObject
                // constructor throw.
                if (TextUtils.isEmpty(s)) {
                    return false;
                } else {
                    JSONObject object = new JSONObject(s);
                    if (object.has("ret")) {
                        int resultCode = object.optInt("ret", -1);
                        if (0 == resultCode) {
                            return true;
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
            }
        });
    }

}
