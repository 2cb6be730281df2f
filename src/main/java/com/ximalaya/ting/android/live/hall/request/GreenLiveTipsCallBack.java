package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

final class GreenLiveTipsCallBack implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String response) throws Exception {
        String tips = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The default of -1 makes a missing ret count as failure. Failures and missing tips
            // return an empty string, never null.
            int rt = jsonObject.optInt("ret", -1);
            if (rt == 0) {
                //0-接口回调成功 -1接口回调有问题
                String data = jsonObject.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    tips = new JSONObject(data).optString("greenLiveTips", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.log("getEntRoomDetail", e.getMessage());
        }
        return tips;
    }
}
