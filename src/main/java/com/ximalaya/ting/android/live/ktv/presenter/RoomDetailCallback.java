package com.ximalaya.ting.android.live.ktv.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.ktv.mode.data.KtvRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Takes the KTV room's detail: keeps it in the presenter and hands it to the view, or tells the view
 * the request failed. Either way the presenter may request it again.
 */
class RoomDetailCallback implements IDataCallBack<KtvRoomDetail> {
    final KtvRoomPresenter presenter;

    RoomDetailCallback(KtvRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable KtvRoomDetail roomDetail) {
        presenter.roomDetailRequested = false;
        if (presenter.view == null) {
            return;
        }
        if (roomDetail == null) {
            presenter.view.onRequestRoomDetailError(presenter.view.getRoomId(), -1, "room detail is empty");
            return;
        }
        presenter.roomDetail = roomDetail;
        presenter.view.onRequestRoomDetailSuccess(roomDetail);
    }

    @Override
    public void onError(int code, String message) {
        presenter.roomDetailRequested = false;
        presenter.reportPlayError(true, "KTV房间详情获取异常：" + code + ", " + message);
        if (presenter.view != null) {
            presenter.view.onRequestRoomDetailError(presenter.view.getRoomId(), code, message);
        }
    }
}
