/*
 * Feeds an online-user list fetched on request into onReceiveOnlineUserNotifyMessage, the same
 * handler pushed updates use; errors are only logged under the fragment's tag.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The requested online users are handled like a pushed online-user message.
 */
class OnlineUsersCallback implements IDataCallBack<CommonKtvOnlineUserRsp> {
    final KtvFragment fragment;

    OnlineUsersCallback(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonKtvOnlineUserRsp data) {
        // No canUpdateUi check happens here and a null response is passed on as is, so the handler
        // has to cope with both.
        fragment.onReceiveOnlineUserNotifyMessage(data);
    }

    @Override
    public void onError(int code, String message) {
        LiveHelper.Logger2.log(fragment.tag, "reqOnlineUserList error " + code + " " + message);
    }
}
