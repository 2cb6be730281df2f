/*
 * Receives the JSON that AsyncGson produced from the list's exposure data and logs it. A non-empty
 * string is sent as the itemList parameter of a UserTracking event; serialization errors are only
 * printed.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;

/**
 * 娱乐厅列表曝光数据序列化后的上报回调
 */
class EntHomeTrackCallback implements AsyncGson.IResult<String> {
    final EntHomeListVisibilityUploader host;

    EntHomeTrackCallback(EntHomeListVisibilityUploader host) {
        this.host = host;
    }

    @Override
    public void postResult(String json) {
        LiveHelper.Logger2.log("ent-home postResult: " + json);
        // Empty or null results send no event.
        if (!TextUtils.isEmpty(json)) {
            new UserTracking().setSrcPage("娱乐厅列表页").setId("7002")
                    .putParam("itemList", json)
                    .statIting("event", "swipeView");
        }
    }

    @Override
    public void postException(Exception e) {
        LiveHelper.printException(e);
    }

}
