package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.CleanCharmValueRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for CleanCharmValueRsp replies; the boxed uniqueId goes through toPrimitiveLong to fit
 * the long return.
 */
final class CleanCharmValueUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((CleanCharmValueRsp) message).uniqueId);
    }

}
