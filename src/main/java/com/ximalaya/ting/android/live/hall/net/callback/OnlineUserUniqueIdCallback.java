package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.OnlineUserRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for OnlineUserRsp replies; msgReplyId is unused and other message types fail the cast.
 */
final class OnlineUserUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((OnlineUserRsp) message).uniqueId);
    }

}
