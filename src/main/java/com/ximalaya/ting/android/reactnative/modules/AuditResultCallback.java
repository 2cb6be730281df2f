/*
 * Turns the auth flow's integer audit result into a map with one "ret" entry and resolves the
 * promise held by the owning AliAuthInstallHandler, so each auth attempt settles that promise here
 * or in the handler's reject paths.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;

class AuditResultCallback implements IAliAuthCallback {

    final AliAuthInstallHandler owner;

    AuditResultCallback(AliAuthInstallHandler o) {
        owner = o;
    }

    @Override
    public void onAuditResult(int ret) {
        WritableMap event = Arguments.createMap();
        // Codes are remapped rather than passed through: 0 gives 0, 1 gives -1, 2 gives -2, 3
        // gives 1, and anything else gives -3; for example an input of 7 resolves with ret -3.
        if (ret == 0) {
            event.putInt("ret", 0);
        } else if (ret == 2) {
            event.putInt("ret", -2);
        } else if (ret == 1) {
            event.putInt("ret", -1);
        } else if (ret == 3) {
            event.putInt("ret", 1);
        } else {
            event.putInt("ret", -3);
        }
        owner.promise.resolve(event);
    }
}
