package com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport;

/**
 * The result of an Alipay real-name audit (startAliAuth). IAliAuthCallbackEx adds the detailed status and message.
 */
public interface IAliAuthCallback {
    void onAuditResult(int result);
}
