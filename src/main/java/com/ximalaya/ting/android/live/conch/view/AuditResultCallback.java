/*
 * Handles the Ali auth audit result code for the user who started it and shows a toast for each
 * code. For success (0), cancel (1) and any unknown code, it also asks the dialog to query the
 * verification result with the stored token.
 */
package com.ximalaya.ting.android.live.conch.view;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallbackEx;

class AuditResultCallback implements IAliAuthCallbackEx {

    final IdentityVerificationDialog dialog;
    final String token;
    final long userId;

    AuditResultCallback(IdentityVerificationDialog dialog, long userId, String token) {
        super();
        this.dialog = dialog;
        this.userId = userId;
        this.token = token;
    }

    /**
     * Delegates with an empty message, so both entry points share one code path.
     */
    @Override
    public void onAuditResult(int i) {
        onAuditResult(i, "");
    }

    @Override // com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallbackEx
    public void onAuditResult(int i, String str) {
        // Results that arrive after the logged-in user has changed are dropped, so no toast or
        // query runs against another account.
        if (this.userId != UserInfoMannage.getUid()) {
            return;
        }
        if (i == 0) {
            CustomToast.showToast("认证成功");
            this.dialog.queryResult(this.token, this.userId);
        } else if (i == 2) {
            CustomToast.showToast("认证失败:" + str);
        } else if (i == 1) {
            CustomToast.showToast("取消认证");
            this.dialog.queryResult(this.token, this.userId);
        } else if (i == 3) {
            CustomToast.showToast("认证中");
        } else {
            CustomToast.showToast("未知错误:" + str);
            this.dialog.queryResult(this.token, this.userId);
        }
    }
}
