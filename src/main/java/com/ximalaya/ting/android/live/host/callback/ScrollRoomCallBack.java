/*
 * Delegates the whole response body to ScrollRecordList.parse and returns its result unchanged, so
 * that method owns the parsing rules and failure handling.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.scrollroom.model.ScrollRecordList;

/**
 * 房间信息滑动的call back
 */
final class ScrollRoomCallBack implements CommonRequestM.IRequestCallBack<ScrollRecordList> {

    @Override
    public ScrollRecordList success(String s) {
        return ScrollRecordList.parse(s);
    }
}
