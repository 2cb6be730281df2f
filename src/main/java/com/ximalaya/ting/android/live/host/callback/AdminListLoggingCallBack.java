/*
 * Returns an AdminListM built from "data" when the body's "ret" is 0, and null for other ret
 * values or for text that is not a JSON object.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.admin.AdminListM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取管理员信息的 call back，失败上报日志
 */
final class AdminListLoggingCallBack implements CommonRequestM.IRequestCallBack<AdminListM> {

    @Override
    public AdminListM success(String s) {
        AdminListM adminListM = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            int ret = jsonObject.optInt("ret");
            if (ret == 0) {
                adminListM = new AdminListM(jsonObject.optString("data"));
            }
        } catch (JSONException e) {
            // Parse failures are only printed; adminListM stays null, and the caller receives that
            // null.
            e.printStackTrace();
        }
        return adminListM;
    }
}
