package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.ConnectRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for ConnectRsp replies; the cast throws ClassCastException on any other message type.
 */
final class ConnectUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((ConnectRsp) message).uniqueId);
    }

}
