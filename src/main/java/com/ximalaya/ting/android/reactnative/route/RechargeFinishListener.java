/*
 * Turns the recharge fragment's finish callback into a result for the owning handler's
 * RNRouterCallback. Non-null results mean success; null results mean failure with a
 * recharge-failed message.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.listener.IFragmentFinish;

class RechargeFinishListener implements IFragmentFinish {
    final RechargeInstallHandler owner;

    RechargeFinishListener(RechargeInstallHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinishCallback(Class<?> cls, int i, Object... objects) {
        // Matches by simple class name, so finishes from other fragments are ignored.
        if (TextUtils.equals(cls.getSimpleName(), "RechargeFragment")) {
            if (objects != null) {
                owner.callback.onSuccess(RNRouter.TRUE_STRING);
            } else {
                owner.callback.onFail(RNRouter.getFalseString(), "充值失败");
            }
        }
    }
}
