/*
 * Reads the top-level "ret" code from the delete reply and returns it as an Integer. A body that
 * is not valid JSON yields -1.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

final class DeletePersonLiveCallback implements CommonRequestM.IRequestCallBack<Integer> {

    public Integer success(String str) {
        int optInt;
        int i = -1;
        try {
            // optInt gives 0 when "ret" is absent, so a reply without the key reads as 0, the same
            // as an explicit zero.
            optInt = new JSONObject(str).optInt("ret");
            if (optInt != 0) {
                return Integer.valueOf(optInt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            optInt = i;
        }
        return Integer.valueOf(optInt);
    }
}
