/*
 * Reads the response to a gift-combo termination request, returning 0 only for non-empty JSON
 * whose "ret" is 0 and null otherwise. Malformed JSON throws out of success.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class TerminateGiftResultCallback implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String t) throws Exception {
        if (!TextUtils.isEmpty(t)) {
            JSONObject response = new JSONObject(t);
            if (response.has("ret")) {
                int ret = response.optInt("ret");
                if (ret == 0) {
                    return 0;
                }
            }
        }
        return null;
    }
}
