/*
 * Receives the bind-status response for BindFragment and, for a non-null result with ret 0, queues
 * a BindStatusApplier through doAfterAnimation; any other result changes nothing.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.model.BindStatusResult;

/**
 *
 * 绑定状态接口回调
 */
class BindStatusCallback implements IDataCallBackUseLogin<BindStatusResult> {
    final BindFragment fragment;

    BindStatusCallback(BindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BindStatusResult result) {
        if (result != null && result.getRet() == 0) {
            fragment.doAfterAnimation(new BindStatusApplier(this, result));
        }
    }

    /**
     * Errors leave the setting rows and firstLoad untouched.
     */
    @Override
    public void onError(int code, String message) {
        // ignore
    }
}
