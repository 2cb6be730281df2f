/*
 * Reacts to the repeat fragment's dialog callback only when the first argument is Boolean true. It
 * then tells the finish listener, hides the hit button through the host and drops the controller's
 * fragment reference; any other arguments are ignored.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.view.View;

import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;

class RepeatDialogCallback implements LiveBaseDialogFragment.IDialogFragmentCallBack {
    final ConsecutiveHitController owner;

    RepeatDialogCallback(ConsecutiveHitController consecutiveHitController) {
        this.owner = consecutiveHitController;
    }

    @Override
    public void callBack(Class clz, Object... args) {
        if (args != null && args.length > 0){
            if (args[0] instanceof Boolean && ((Boolean) args[0])){
                if (owner.finishedListener != null)
                    owner.finishedListener.onHitFinished();
                if (owner.host != null){
                    owner.host.onHitButtonVisibilityChanged(View.GONE);
                }
                owner.repeatFragment = null;
            }
        }
    }
}
