/*
 * Receives the room's red-packet list. Both outcomes first clear the requesting flag through
 * setRedPacketRequesting(false). A non-null list goes to the room view, while a null list or an
 * error leaves the view unchanged.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class RedPacketListCallback implements IDataCallBack<RedPacketListModel> {
    final IEntRoomRequestPresenter presenter;

    public RedPacketListCallback(IEntRoomRequestPresenter entHallRoomPresenter) {
        this.presenter = entHallRoomPresenter;
    }

    @Override
    public void onSuccess(@Nullable RedPacketListModel redPacketListModel) {
        this.presenter.setRedPacketRequesting(false);
        if (redPacketListModel != null) {
            this.presenter.getRoomView().updateRedPacketList(redPacketListModel);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.setRedPacketRequesting(false);
    }
}
