/*
 * Builds an AdminListM from the "data" text when "ret" is 0; any other ret value, or JSON that
 * cannot be parsed, gives null.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.admin.AdminListM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取管理员信息的 call back，失败上报日志
 */
final class AdminListCallBack implements CommonRequestM.IRequestCallBack<AdminListM> {

    @Override
    public AdminListM success(String s) {
        AdminListM adminListM = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing "ret" reads as 0 and counts as success; if "data" is also missing,
            // AdminListM receives an empty string.
            int ret = jsonObject.optInt("ret");
            if (ret == 0) {
                adminListM = new AdminListM(jsonObject.optString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adminListM;
    }
}
