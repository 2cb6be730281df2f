/*
 * Delegates the whole reply to StatusChangeRecordList.parse, with no empty check or exception
 * handling of its own. Whatever parse returns is the result.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.scrollroom.model.StatusChangeRecordList;

final class ScrollRecordsStatusCallback implements CommonRequestM.IRequestCallBack<StatusChangeRecordList> {

    public StatusChangeRecordList success(String str) {
        return StatusChangeRecordList.parse(str);
    }
}
