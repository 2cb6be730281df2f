/*
 * Builds a LuckyGiftProgressBean from the response and shows a failure toast on the paths that do
 * not parse data. Nothing is caught here, so malformed JSON throws to the caller.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.LuckyGiftProgressBean;

import org.json.JSONObject;

final class LuckyGiftProgressCallback implements CommonRequestM.IRequestCallBack<LuckyGiftProgressBean>{
    @Override
    public LuckyGiftProgressBean success(String responseJson) throws Exception {
        // Starts from an empty bean, so the toast paths still return a non-null object.
        LuckyGiftProgressBean luckyGiftProgressBean = new LuckyGiftProgressBean();
        JSONObject o = new JSONObject(responseJson);

        if (o.optInt("ret") == 0) {
            String msg = o.optString("msg");
            // A non-empty "msg" with ret 0 is treated as a server-side message: it is toasted and
            // "data" is never parsed.
            if (!TextUtils.isEmpty(msg)) {
                CustomToast.showFailToast(msg);
            } else {
                luckyGiftProgressBean = LiveCommonRequest.gson.fromJson(o.optString("data"),LuckyGiftProgressBean.class);
            }
        }else{
            CustomToast.showFailToast("幸运礼物进度查询失败");
        }
        return luckyGiftProgressBean;
    }
}
