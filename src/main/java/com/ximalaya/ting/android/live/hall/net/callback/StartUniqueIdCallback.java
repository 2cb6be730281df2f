package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.StartRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for StartRsp replies; any other message type throws ClassCastException here.
 */
final class StartUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((StartRsp) message).uniqueId);
    }

}
