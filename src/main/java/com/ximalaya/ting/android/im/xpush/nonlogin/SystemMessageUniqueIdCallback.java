/*
 * Gives every `SystemMessage` the same fixed id, -(Long.MAX_VALUE - 2), whatever the message or
 * uid, which keeps it distinct from the request and response values.
 */
package com.ximalaya.ting.android.im.xpush.nonlogin;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

class SystemMessageUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    final PbMessageAdapter adapter;

    SystemMessageUniqueIdCallback(PbMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public long getMessageUniqueId(Message msg, String whoUid) {
        return -(Long.MAX_VALUE - 2);
    }

}
