/*
 * Fetches a room's operation tab with a GET through the host request helper and parses the reply
 * into OperationInfo. The parser accepts only a JSON body whose ret is 0, then maps its data field
 * with a shared Gson.
 */
package com.ximalaya.ting.android.live.biz.operation.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

import org.json.JSONObject;

public class CommonRequestForOperation extends CommonRequestM {
    /**
     * One Gson instance is reused for each parse.
     */
    private static Gson sGson = new Gson();

    /**
     * 获取运营tab
     */
    public static void getOperationTab(Map<String, String> map, IDataCallBack<OperationInfo> callback) {
        // The URL comes from the singleton, so the app subclass's path is the one used.
        baseGetRequest(EntOperationUrlConstants.getInstance().getOperationTabUrl(), map, callback, new IRequestCallBack<OperationInfo>() {
            @Override
            public OperationInfo success(String s) throws Exception {
                // An empty body gives null instead of a parse exception.
                if (TextUtils.isEmpty(s)) return null;
                JSONObject result = new JSONObject(s);
                // A missing ret defaults to -1 and counts as failure; for example {"data":{}}
                // returns null.
                int ret = result.optInt("ret", -1);
                if (ret != 0) {
                    return null;
                }
                // A missing data field gives an empty string here, which Gson turns into null.
                String res = result.optString("data");
                return sGson.fromJson(res, OperationInfo.class);
            }
        });
    }
}
