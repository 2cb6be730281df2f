/*
 * Audit callback used by IdentityInfoInputFragment's main start path that shows one toast per
 * audit code.
 */
package com.ximalaya.ting.android.aliauth.biz;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;

class AuditResultToastCallback implements IAliAuthCallback {
    final IdentityInfoInputFragment fragment;

    AuditResultToastCallback(IdentityInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuditResult(int code) {
        // Codes follow the listeners' mapping: 0 success, 2 failure, 1 cancelled, 3 in progress;
        // any other value, such as 4, shows the unknown-error text.
        if (code == 0) {
            CustomToast.showToast("认证成功");
        } else if (code == 2) {
            CustomToast.showToast("认证失败");
        } else if (code == 1) {
            CustomToast.showToast("取消认证");
        } else if (code == 3) {
            CustomToast.showToast("认证中");
        } else {
            CustomToast.showToast("未知错误");
        }
    }
}
