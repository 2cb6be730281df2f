/*
 * Passes a wait list fetched on request to onWaitUserRsp, the handler for pushed wait lists,
 * without a canUpdateUi check; a failed request is only logged with its code and message.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The requested wait list is handled like a pushed one.
 */
class WaitUserCallback implements IDataCallBack<CommonKtvWaitUserRsp> {
    final KtvFragment fragment;

    WaitUserCallback(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonKtvWaitUserRsp data) {
        // A null response reaches onWaitUserRsp as is.
        fragment.onWaitUserRsp(data);
    }

    @Override
    public void onError(int code, String message) {
        LiveHelper.Logger2.log(fragment.tag, "reqWaitUserList error " + code + " " + message);
    }
}
