/*
 * Turns Tencent UI callbacks into success or failure reports on the owning QQShareType: a cancel
 * becomes code 2, an error becomes code 1 with the SDK's message, and warning -19 becomes code 3.
 */
package com.ximalaya.ting.android.shareservice;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

class QQShareListener implements IUiListener {

    final QQShareType owner;

    QQShareListener(QQShareType owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.shareFail(new ShareFailMsg(2,"分享取消！"));
    }

    @Override
    public void onComplete(Object o) {
        owner.shareSuccess();
    }

    @Override
    public void onError(UiError uiError) {
        owner.shareFail(new ShareFailMsg(1, uiError.errorMessage));
    }

    @Override
    public void onWarning(int i) {
        // Any other warning code is ignored and produces no report.
        if (i == -19) {
            owner.shareFail(new ShareFailMsg(3, "请授权手Q访问分享的文件的读取权限!"));
        }
    }
}
