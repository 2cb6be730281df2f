/*
 * Audit callback for the native start path that shows the raw integer code as a toast, e.g. an
 * in-audit result shows 3.
 */
package com.ximalaya.ting.android.aliauth.biz;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;

class SimpleAuditCallback implements IAliAuthCallback {
    final IdentityInfoInputFragment fragment;

    SimpleAuditCallback(IdentityInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuditResult(int code) {
        CustomToast.showToast(code + "");
    }
}
