package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.MicSwitchRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for MicSwitchRsp replies; the boxed uniqueId goes through toPrimitiveLong to fit the
 * long return.
 */
final class MicSwitchUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((MicSwitchRsp) message).uniqueId);
    }

}
