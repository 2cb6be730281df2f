package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.FastConnectRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for FastConnectRsp replies; msgReplyId is unused and the id comes from uniqueId.
 */
final class FastConnectUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((FastConnectRsp) message).uniqueId);
    }

}
