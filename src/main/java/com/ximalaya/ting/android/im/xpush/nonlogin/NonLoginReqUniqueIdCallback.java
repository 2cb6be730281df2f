/*
 * Gives every `NonLoginReq` the same fixed id, -Long.MAX_VALUE, whatever the message or uid. The
 * response and system-message callbacks use nearby distinct values.
 */
package com.ximalaya.ting.android.im.xpush.nonlogin;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

class NonLoginReqUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    final PbMessageAdapter adapter;

    NonLoginReqUniqueIdCallback(PbMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public long getMessageUniqueId(Message msg, String whoUid) {
        return -Long.MAX_VALUE;
    }

}
