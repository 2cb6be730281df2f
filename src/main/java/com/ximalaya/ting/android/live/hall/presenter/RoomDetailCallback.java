package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.hall.entity.EntRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Takes the room detail of the hall room: keeps it in the presenter and hands it to the view, or
 * tells the view the request failed. Either way the presenter may request it again.
 */
class RoomDetailCallback implements IDataCallBack<EntRoomDetail> {
    final EntHallRoomPresenter presenter;

    RoomDetailCallback(EntHallRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable EntRoomDetail roomDetail) {
        presenter.mRoomDetailRequesting = false;
        if (presenter.view == null) {
            return;
        }
        if (roomDetail == null) {
            presenter.view.onRequestRoomDetailError(presenter.view.getRoomId(), -1, "room detail is empty");
            return;
        }
        presenter.mRoomDetail = roomDetail;
        presenter.view.onRequestRoomDetailSuccess(roomDetail);
    }

    @Override
    public void onError(int code, String message) {
        presenter.mRoomDetailRequesting = false;
        presenter.reportPlayError(true, "娱乐厅间详情数据获取异常：" + code + ", " + message);
        if (presenter.view != null) {
            presenter.view.onRequestRoomDetailError(presenter.view.getRoomId(), code, message);
        }
    }
}
