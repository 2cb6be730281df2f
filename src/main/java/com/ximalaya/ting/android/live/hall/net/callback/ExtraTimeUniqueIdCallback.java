package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.ExtraTimeRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for ExtraTimeRsp replies; msgReplyId plays no part in the returned id.
 */
final class ExtraTimeUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((ExtraTimeRsp) message).uniqueId);
    }

}
