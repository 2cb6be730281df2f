package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.PresideTtlRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

final class PresideTtlUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {
    @Override
    public long getMessageUniqueId(Message msg, String opCode) {
        return EntMessageManager.toPrimitiveLong(((PresideTtlRsp) msg).uniqueId);
    }
}
