package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.LeaveRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

final class LeaveUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {
    @Override
    public long getMessageUniqueId(Message msg, String opCode) {
        return EntMessageManager.toPrimitiveLong(((LeaveRsp) msg).uniqueId);
    }
}
