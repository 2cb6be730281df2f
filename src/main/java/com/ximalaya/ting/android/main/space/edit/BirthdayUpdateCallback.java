/*
 * Receives the server reply to a birthday change. Success is deferred through doAfterAnimation to
 * a BirthdayUpdateReadyHandler carrying the result code, while an error shows the server message
 * as a failure toast.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BirthdayUpdateCallback implements IDataCallBack<Integer> {

    final EditMineDataFragment fragment;

    BirthdayUpdateCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer resultCode) {
        if (!fragment.canUpdateUi()) return;
        fragment.doAfterAnimation(new BirthdayUpdateReadyHandler(this, resultCode));
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) return;
        CustomToast.showFailToast(message);

    }

}
