/*
 * Parses the update reply into a BaseModel once the fragment is ready. A ret of 0 shows a success
 * toast, hands back the result and closes the fragment. Any other ret, or any exception, shows the
 * same failure toast.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.base.BaseModel;

class UpdateResultCallback implements IHandleOk {
    final UpdateDataCallback parentCallback;
    final String json;

    UpdateResultCallback(UpdateDataCallback parentCallback, String json) {
        this.parentCallback = parentCallback;
        this.json = json;
    }

    @Override
    public void onReady() {
        try {
            Gson gson = new Gson();
            // A JSON null body makes fromJson return null, so getRet throws and the catch reports
            // a parse failure.
            BaseModel baseModel = gson.fromJson(json, BaseModel.class);
            if (baseModel.getRet() == 0) {
                CustomToast.showToast("修改成功");
                // The result is handed back before the fragment is closed.
                parentCallback.editFragment.finishWithResult();
                parentCallback.editFragment.finishFragment();
            } else {
                CustomToast.showFailToast("数据解析异常");
            }
        } catch (Exception e) {
            CustomToast.showFailToast("数据解析异常");
        }
    }
}
