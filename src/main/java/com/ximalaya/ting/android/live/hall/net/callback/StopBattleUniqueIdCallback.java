package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.StopBattleRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for StopBattleRsp replies; any other message type throws ClassCastException on the
 * cast.
 */
final class StopBattleUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((StopBattleRsp) message).uniqueId);
    }

}
