/*
 * Parses a region-save server response once the fragment's animation has finished. A ret of 0
 * hands the shared builder's text back as the fragment result and closes the fragment; any other
 * outcome sets showingCities back to true and shows a parse-failure toast.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.base.BaseModel;

/* compiled from: RegionSelectFragment.java */
class JsonParseCallback implements IHandleOk {
    final String json;
    final RegionDataCallback owner;

    JsonParseCallback(RegionDataCallback regionDataCallback, String json) {
        this.owner = regionDataCallback;
        this.json = json;
    }

    @Override // com.ximalaya.ting.android.framework.commoninterface.IHandleOk
    public void onReady() {
        try {
            // Only ret 0 counts as success; a different ret and any exception thrown while parsing
            // both end in the same failure handling.
            if (new Gson().fromJson(this.json, BaseModel.class).getRet() == 0) {
                // The result text comes from the builder shared with RegionDataCallback, so it
                // must be complete before the request finishes.
                this.owner.fragment.setFinishCallBackData(this.owner.builder.toString());
                this.owner.fragment.finishFragment();
                return;
            }
            this.owner.fragment.showingCities = true;
            CustomToast.showFailToast("数据解析异常");
        } catch (Exception unused) {
            this.owner.fragment.showingCities = true;
            CustomToast.showFailToast("数据解析异常");
        }
    }
}
