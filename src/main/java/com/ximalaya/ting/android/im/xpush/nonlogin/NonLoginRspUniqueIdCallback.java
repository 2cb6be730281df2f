/*
 * Gives every `NonLoginRsp` the same fixed id, -(Long.MAX_VALUE - 1), whatever the message or uid,
 * which keeps it distinct from the request's value.
 */
package com.ximalaya.ting.android.im.xpush.nonlogin;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

class NonLoginRspUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    final PbMessageAdapter adapter;

    NonLoginRspUniqueIdCallback(PbMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public long getMessageUniqueId(Message msg, String whoUid) {
        return -(Long.MAX_VALUE - 1);
    }

}
