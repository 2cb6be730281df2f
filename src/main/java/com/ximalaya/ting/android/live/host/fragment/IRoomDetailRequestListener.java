package com.ximalaya.ting.android.live.host.fragment;

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;

/**
 * Told by a room page how its room detail request ended.
 */
public interface IRoomDetailRequestListener {

    void onDetailRequestError(long roomId, int status, int code, String msg);

    void onDetailRequestSuccess(IRoomDetail detail);
}
