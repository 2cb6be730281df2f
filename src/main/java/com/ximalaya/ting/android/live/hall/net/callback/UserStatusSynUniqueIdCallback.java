package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.UserStatusSynRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for UserStatusSynRsp replies; the id comes from the message field, never from
 * msgReplyId.
 */
final class UserStatusSynUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((UserStatusSynRsp) message).uniqueId);
    }

}
