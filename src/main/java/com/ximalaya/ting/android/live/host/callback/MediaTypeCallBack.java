/*
 * Extracts an integer media type from a response body, reading data.mediaIype when "ret" is 0 and
 * falling back to 1 in every other case.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取直播流类型的call back
 */
final class MediaTypeCallBack implements CommonRequestM.IRequestCallBack<Integer> {

    @Override
    public Integer success(String s) {
        // 1 is returned for a nonzero ret, a missing data object or key, or JSON that cannot be
        // parsed.
        int mediaType = 1;
        try {
            JSONObject jsonObject = new JSONObject(s);
            int ret = jsonObject.optInt("ret");
            if (ret == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null && data.has("mediaIype")) {
                    mediaType = data.optInt("mediaIype");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mediaType;
    }
}
