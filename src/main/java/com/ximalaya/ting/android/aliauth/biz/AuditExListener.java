/*
 * Real-identity SDK listener that turns the SDK's final RPResult into the integer audit code of
 * IAliAuthCallback and, for callbacks that also implement IAliAuthCallbackEx, passes the SDK's
 * code string along with it. It logs the code and message and shows a debug toast before
 * dispatching.
 */
package com.ximalaya.ting.android.aliauth.biz;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallbackEx;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class AuditExListener extends RPEventListener {
    final AliAuthManager aliAuthManager;
    final IAliAuthCallback callback;

    AuditExListener(AliAuthManager aliAuthManager, IAliAuthCallback callback) {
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
        // Mapping used by every branch: AUDIT_PASS gives 0, AUDIT_NOT 1, AUDIT_FAIL 2,
        // AUDIT_IN_AUDIT 3 and any other result 4; for example AUDIT_IN_AUDIT with an extended
        // callback calls onAuditResult(3, code).
        if (result == RPResult.AUDIT_PASS) {
            // The instanceof check picks the two-argument method so extended callbacks also get
            // the SDK code; plain callbacks get only the integer.
            if (callback instanceof IAliAuthCallbackEx) {
                ((IAliAuthCallbackEx) callback).onAuditResult(0, code);
            } else {
                callback.onAuditResult(0);
            }
        } else if (result == RPResult.AUDIT_FAIL) {
            if (callback instanceof IAliAuthCallbackEx) {
                ((IAliAuthCallbackEx) callback).onAuditResult(2, code);
            } else {
                callback.onAuditResult(2);
            }
        } else if (result == RPResult.AUDIT_NOT) {
            if (callback instanceof IAliAuthCallbackEx) {
                ((IAliAuthCallbackEx) callback).onAuditResult(1, code);
            } else {
                callback.onAuditResult(1);
            }
        } else if (result == RPResult.AUDIT_IN_AUDIT) {
            if (callback instanceof IAliAuthCallbackEx) {
                ((IAliAuthCallbackEx) callback).onAuditResult(3, code);
            } else {
                callback.onAuditResult(3);
            }
        } else {
            if (callback instanceof IAliAuthCallbackEx) {
                ((IAliAuthCallbackEx) callback).onAuditResult(4, code);
            } else {
                callback.onAuditResult(4);
            }

        }
    }
}
