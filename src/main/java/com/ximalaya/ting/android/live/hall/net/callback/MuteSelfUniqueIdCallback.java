package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.MuteSelfRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for MuteSelfRsp replies; the id is read from the response's uniqueId field alone.
 */
final class MuteSelfUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((MuteSelfRsp) message).uniqueId);
    }

}
