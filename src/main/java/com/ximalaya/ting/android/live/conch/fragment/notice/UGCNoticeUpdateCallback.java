package com.ximalaya.ting.android.live.conch.fragment.notice;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Answer to saving the room notice: the dialog closes once it is saved; a failure is told.
 */
class UGCNoticeUpdateCallback implements IDataCallBack<ConchRoomDetail> {

    final UGCNoticeFragment fragment;

    UGCNoticeUpdateCallback(UGCNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ConchRoomDetail detail) {
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
