/*
 * Parses the region-save reply as a BaseModel once the animation ends. A ret of 0 sets the
 * builder's text as the fragment's result and finishes it. Any other ret, or an exception while
 * parsing, sets isCityListShowing back to true and shows a parse-error toast.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.base.BaseModel;

class RegionSaveReadyHandler implements IHandleOk {


    final RegionSaveCallback owner;
    final String response;

    RegionSaveReadyHandler(RegionSaveCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onReady() {
        try {
            BaseModel result = new Gson().fromJson(response, BaseModel.class);
            // If Gson yields null, getRet throws and the catch handles it like a bad reply.
            if (result.getRet() == 0) {
                owner.fragment.setFinishCallBackData(owner.builder.toString());
                owner.fragment.finishFragment();
            } else {
                owner.fragment.isCityListShowing = true;
                CustomToast.showFailToast("数据解析异常");
            }
        } catch (Exception e) {
            owner.fragment.isCityListShowing = true;
            CustomToast.showFailToast("数据解析异常");
        }
    }
}
