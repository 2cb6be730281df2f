/*
 * Minimal example component typed to SampleRoomDetail and ISampleComponentView. Each of its
 * callbacks only writes a log line under the common_scaffold tag.
 */
package com.ximalaya.ting.android.live.common.component.sample;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.component.base.BaseComponentImpl;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

public class SampleComponent extends BaseComponentImpl<SampleRoomDetail, ISampleComponentView> {
    @Override
    public void findView(ViewGroup view) {
        LiveHelper.Logger2.log("common_scaffold", "SampleComponent-findView");
    }

    @Override
    public void initUI() {
        LiveHelper.Logger2.log("common_scaffold", "SampleComponent-initUI");
    }

    @Override
    public void onClick(View v) {
        LiveHelper.Logger2.log("common_scaffold", "SampleComponent-onClick");
    }

    @Override
    public void onRoomDetailReady(SampleRoomDetail data) {
        // Logs the room's current status each time room-detail data arrives.
        LiveHelper.Logger2.log("common_scaffold", "SampleComponent-onRoomDetailChange-数据发生改变:" + data.getCurrentStatus());
    }

    @Override
    public void onRoomDetailError(int code, String msg) {
        // Logs the error code and message as given; no UI state is touched.
        LiveHelper.Logger2.log("common_scaffold", "SampleComponent-onRoomDetailQueryError-房间数据请求出错-code:" + code + "  msg:" + msg);
    }
}
