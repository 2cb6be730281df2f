/*
 * Runs after the fragment's animation and parses the response body as a BaseModel: a return code
 * of 0 makes the fragment request user info again, while any other code, or any exception during
 * parsing, shows the same fixed parse-error toast.
 */
package com.ximalaya.ting.android.main.fragment;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.base.BaseModel;

class UserInfoResponseHandler implements IHandleOk {

    final MyDetailDataCallback parent;

    final String json;

    UserInfoResponseHandler(MyDetailDataCallback parent, String json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void onReady() {
        try {
            // A body of JSON null gives a null model, so getRet throws and the catch below shows
            // the toast.
            BaseModel model = new Gson().fromJson(json, BaseModel.class);
            if (model.getRet() == 0) {
                parent.fragment.requestUserInfo();
            } else {
                CustomToast.showFailToast("数据解析异常");
            }
        } catch (Exception e) {
            CustomToast.showFailToast("数据解析异常");
        }
    }
}
