/*
 * Runnable that leaves the current payment screen: inside MainActivity it steps back through
 * onBackPressed, and in any other activity it finishes that activity.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import com.ximalaya.ting.android.host.activity.MainActivity;

class BackOrFinishTask implements Runnable {
    final BasePayAction payAction;

    BackOrFinishTask(BasePayAction payAction) {
        this.payAction = payAction;
    }

    @Override
    public void run() {
        if (payAction.activity instanceof MainActivity) {
            payAction.activity.onBackPressed();
        } else {
            payAction.activity.finish();
        }
    }
}
