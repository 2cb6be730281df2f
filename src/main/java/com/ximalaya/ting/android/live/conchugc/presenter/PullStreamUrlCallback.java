/*
 * Looks up the pull-stream address for the id given at construction and hands it to the room view.
 * On success, the first FLV URL is passed along with that id. A null result or an empty FLV list
 * shows the request-failed dialog instead. On error a debug toast and a play error are always
 * issued, and the dialog is shown if a view exists.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.StreamUrls;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class PullStreamUrlCallback implements IDataCallBack<StreamUrls> {
    final IEntRoomRequestPresenter presenter;
    final long id;

    public PullStreamUrlCallback(IEntRoomRequestPresenter entHallRoomPresenter, long j) {
        this.presenter = entHallRoomPresenter;
        this.id = j;
    }

    @Override
    public void onSuccess(@Nullable StreamUrls streamUrls) {
        if (this.presenter.getRoomView() == null) {
            // Returns before the result is examined when there is no view.
            return;
        }
        if (streamUrls == null || ToolUtil.isEmptyCollects(streamUrls.getFlvUrls())) {
            this.presenter.getRoomView().showRequestPullStreamUrlFailedDialog();
        } else {
            // Only index 0 is used, so a list of three URLs passes just its first.
            this.presenter.getRoomView().onPullStreamUrl(this.id, (String) streamUrls.getFlvUrls().get(0));
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showDebugFailToast("errorCode = " + code + ", errorMsg = " + message);
        this.presenter.reportPlayError(true, "娱乐厅拉流地址获取异常：" + code + ", " + message);
        if (this.presenter.getRoomView() == null) {
            return;
        }
        this.presenter.getRoomView().showRequestPullStreamUrlFailedDialog();
    }
}
