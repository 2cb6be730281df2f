/*
 * Fetches the mic-link emotion list from the server and turns the response body into
 * MicEmotionBean objects. getMicEmotion builds the query and passes it to the inherited
 * baseGetRequest, together with the caller's callback and an inline parser. Whatever the parser
 * returns is what the callback receives on success. Parsing uses org.json to unwrap the response
 * envelope and the shared Gson instance to read the list itself.
 */
package com.ximalaya.ting.android.live.biz.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.biz.constant.LiveMicEmotionUrlConstants;
import com.ximalaya.ting.android.live.biz.data.MicEmotionBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonRequestForMicEmotion extends CommonRequestM {

    /**
     * One instance serves every parse in this class; Gson keeps no per-call state, so concurrent
     * requests can share it.
     */
    public final static Gson sGson = new Gson();

    /**
     * 获取连麦表情
     */
    public static void getMicEmotion(int type, IDataCallBack<List<MicEmotionBean>> callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("type", String.valueOf(type));
        // The current time in milliseconds makes the query string differ on every call.
        param.put("timeToPreventCaching", System.currentTimeMillis() + "");
        baseGetRequest(LiveMicEmotionUrlConstants.getInstance().getMicExpressionsUrl(), param, callBack,
                new IRequestCallBack<List<MicEmotionBean>>() {
                    @Override
                    public List<MicEmotionBean> success(String json) throws Exception {
                        // An empty body yields null without reaching the JSON parser.
                        if (TextUtils.isEmpty(json)) {
                            return null;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only ret 0 together with a data key is parsed. Any other ret, a
                            // missing key or a parse exception falls through to the null at the
                            // end.
                            if (jsonObject.optInt("ret") == 0 && jsonObject.has("data")) {
                                // data 字段本身是一个 JSON 字符串，其中的 micExpressions 为表情列表
                                String data = jsonObject.optString("data");
                                String listStr = new JSONObject(data).optString("micExpressions");
                                List<MicEmotionBean> result = sGson.fromJson(listStr, new TypeToken<List<MicEmotionBean>>() {
                                }.getType());

                                // An empty list is reported as null, the same as a failure, so
                                // callers see one value for nothing to show.
                                if (!ToolUtil.isEmptyCollects(result)) {
                                    return result;
                                }
                            }
                        } catch (Exception ex) {
                        }
                        return null;
                    }
                });
    }
}
