/*
 * Routes a dialog button's callback to the cancel branch of a network-confirm callback. When the
 * dialog runs onExecute, onCancleCallBack fires on the wrapped callback; a null callback makes the
 * click do nothing.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * 取消确认按钮回调适配器
 * 用于在确认对话框中点击"取消"按钮时的回调处理
 */
final class ConfirmCancelAdapter implements DialogBuilder.DialogCallback {
    final NetworkUtils.ConfirmNetWorkClickCallBack callback;

    ConfirmCancelAdapter(NetworkUtils.ConfirmNetWorkClickCallBack callback) {
        this.callback = callback;
    }

    /**
     * 执行取消回调
     */
    @Override
    public void onExecute() {
        if (callback != null) {
            callback.onCancleCallBack();
        }
    }
}
