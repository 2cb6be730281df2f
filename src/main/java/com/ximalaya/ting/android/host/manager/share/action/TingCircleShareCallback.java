/*
 * Finish listener for the feed dynamic fragment. It turns the fragment's first result parameter
 * into the channel's share outcome, reaching the channel through the install handler that created
 * it.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

class TingCircleShareCallback implements IFragmentFinish {
    final TingCircleInstallHandler installHandler;

    TingCircleShareCallback(TingCircleInstallHandler tingCircleInstallHandler) {
        this.installHandler = tingCircleInstallHandler;
    }

    @Override
    public void onFinishCallback(Class<?> fragmentClass, int requestCode, Object... params) {
        // Only a Boolean first param decides the outcome: true reports success and false reports
        // failure. Missing, empty, null or non-Boolean params also report failure, so each finish
        // call yields exactly one report.
        if (params != null && params.length != 0 && params[0] != null && (params[0] instanceof Boolean)) {
            if (((Boolean) params[0]).booleanValue()) {
                this.installHandler.tingCircleChannel.shareSuccess();
            } else {
                this.installHandler.tingCircleChannel.shareFail(new ShareFailMsg(6, "分享失败！"));
            }
        } else {
            this.installHandler.tingCircleChannel.shareFail(new ShareFailMsg(6, "分享失败！"));
        }
    }
}
