/*
 * Real-identity SDK listener that logs the finished result, shows a debug toast and reports it to
 * an IAliAuthCallback as a single integer, without the SDK code string that AuditExListener also
 * forwards.
 */
package com.ximalaya.ting.android.aliauth.biz;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class AuditListener extends RPEventListener {
    final AliAuthManager aliAuthManager;
    final IAliAuthCallback callback;

    AuditListener(AliAuthManager aliAuthManager, IAliAuthCallback callback) {
        super();
        this.aliAuthManager = aliAuthManager;
        this.callback = callback;
    }

    /**
     * 实人认证结束后的回调
     *
     * @param result 认证结果
     * @param code   SDK的错误码
     * @param msg    错误码详细描述
     */
    @Override
    public void onFinish(RPResult result, String code, String msg) {
        XmLogger2.logMessage("AliAuthManager - code: " + code + ", msg: " + msg);
        CustomToast.showDebugFailToast(code + msg);
        // AUDIT_PASS maps to 0, AUDIT_NOT to 1, AUDIT_FAIL to 2 and AUDIT_IN_AUDIT to 3, the same
        // codes AuditResultToastCallback turns into messages.
        if (result == RPResult.AUDIT_PASS) {
            callback.onAuditResult(0);
        } else if (result == RPResult.AUDIT_FAIL) {
            callback.onAuditResult(2);
        } else if (result == RPResult.AUDIT_NOT) {
            callback.onAuditResult(1);
        } else if (result == RPResult.AUDIT_IN_AUDIT) {
            callback.onAuditResult(3);
        } else {
            callback.onAuditResult(4);
        }
    }
}
