/*
 * Handles a failed detail load for NewDynamicContentFragment after its animation. Error code 7021
 * is handled as deletion of the content: DynamicOperationManager is notified with the content id,
 * the message is shown and FinishFragmentRunnable is posted to close the page after a delay of
 * 500. Any other code shows the message and the network error state.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

class LoadErrorCallback implements IHandleOk {

    final DetailDataCallback owner;
    final int code;
    final String message;

    LoadErrorCallback(DetailDataCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onReady() {
        if (!owner.fragment.canUpdateUi()) {
            return;
        }
        if (code == 7021) {
            DynamicOperationManager.getInstance().notifyDynamicDelete(owner.fragment.contentId);
            CustomToast.showFailToast(message);
            ThreadUtil.postMainDelayed(new FinishFragmentRunnable(this), 500L);
            return;
        }
        CustomToast.showFailToast(message);
        // For every code other than 7021 the page stays open in its network error state.
        owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
}
