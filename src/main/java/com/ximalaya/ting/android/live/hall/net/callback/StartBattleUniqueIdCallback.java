package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.StartBattleRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for StartBattleRsp replies; the id is read solely from the response's uniqueId field.
 */
final class StartBattleUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((StartBattleRsp) message).uniqueId);
    }

}
