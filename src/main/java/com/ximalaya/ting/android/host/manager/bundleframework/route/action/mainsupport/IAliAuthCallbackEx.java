/*
 * Extends the authentication callback with an audit-result notification carrying a status and
 * message.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport;

public interface IAliAuthCallbackEx extends IAliAuthCallback {
    void onAuditResult(int status, String message);
}
