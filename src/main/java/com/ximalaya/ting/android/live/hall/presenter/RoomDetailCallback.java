package com.ximalaya.ting.android.live.hall.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.AbsDataSource;
import com.ximalaya.ting.android.live.hall.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Loads room detail. Success stores it, fills the data source and cancels the pending loading
 * task.
 */
class RoomDetailCallback implements IDataCallBack<ConchRoomDetail> {
    final Runnable loadingTask;
    final AbsDataSource dataSource;
    final EntHallRoomPresenter presenter;

    RoomDetailCallback(EntHallRoomPresenter entHallRoomPresenter, AbsDataSource absDataSource, Runnable runnable) {
        this.presenter = entHallRoomPresenter;
        this.dataSource = absDataSource;
        this.loadingTask = runnable;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomDetail conchRoomDetail) {
        // Cleared on both paths so a later request can start.
        this.presenter.roomDetailRequested = false;
        // A null detail is stored and forwarded as it is.
        this.presenter.roomDetail = conchRoomDetail;
        this.dataSource.setData(conchRoomDetail);
        // Cancelled after the data is set, so a loading view can't appear over a loaded room.
        ThreadUtil.cancelMainTask(this.loadingTask);
        ((IEntHallRoom.IView) this.presenter.view).onRequestRoomDetailSuccess(conchRoomDetail);
    }

    @Override
    public void onError(int code, String message) {
        boolean shouldExit = false;
        this.presenter.roomDetailRequested = false;
        this.presenter.reportPlayError(true, "娱乐厅间详情数据获取异常：" + code + ", " + message);
        // 7045 exits the room as a kick-out and skips all the generic error handling below.
        if (code == 7045) {
            CustomToast.showFailToast(message);
            ((IEntHallRoom.IView) this.presenter.view).exitRoomByKickOut();
            return;
        }
        // These codes lead to an exit dialog, but only when a message exists. An empty message
        // falls back to the network-error path.
        if (code == 3000 || code == 3002 || code == 3008 || code == 3009 || code == -2) {
            shouldExit = true;
        }
        if (!shouldExit || TextUtils.isEmpty(message)) {
            ((IEntHallRoom.IView) this.presenter.view).showNetError();
            // Debug builds show the raw message instead of the generic retry text.
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showDebugFailToast(message);
                return;
            }
            CustomToast.showFailToast("网络请求失败，请稍后重试");
            return;
        }
        ((IEntHallRoom.IView) this.presenter.view).showClickExitDialog(message);
    }
}
