/*
 * Connects a dialog button to the OK branch of a network-confirm callback. onExecute forwards to
 * onOkCallBack on the wrapped callback, and a null callback turns the click into a no-op.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * 对话框确认按钮回调适配器
 * 用于在对话框中点击"确定"按钮时的回调处理
 */
final class DialogOkAdapter implements DialogBuilder.DialogCallback {
    final NetworkUtils.ConfirmNetWorkClickCallBack callback;

    DialogOkAdapter(NetworkUtils.ConfirmNetWorkClickCallBack callback) {
        this.callback = callback;
    }

    /**
     * 执行确定回调
     */
    @Override
    public void onExecute() {
        if (callback != null) {
            callback.onOkCallBack();
        }
    }
}
