package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.StopRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for StopRsp replies; msgReplyId is ignored and a different message type fails the cast.
 */
final class StopUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((StopRsp) message).uniqueId);
    }

}
