/*
 * One-shot share listener: success and failure both clear the listener from ShareResultManager
 * first, and only success shows a toast.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ShareResultManager;

/**
 * The result of sharing the room; the listener is removed after one result.
 */
class ShareCallback implements ShareResultManager.ShareListener {
    final KtvFragment fragment;

    ShareCallback(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareSuccess(String platform) {
        // Cleared before anything else so a later share result is not delivered here again.
        ShareResultManager.getInstance().clearListener();
        CustomToast.showSuccessToast("分享成功");
    }

    @Override
    public void onShareFail(String platform) {
        ShareResultManager.getInstance().clearListener();
    }
}
