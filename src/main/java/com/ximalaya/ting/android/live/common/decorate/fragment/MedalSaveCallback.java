/*
 * Re-enables the medal fragment's edit button when a save request returns, whether it succeeded or
 * failed, and toasts the server message on failure.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MedalSaveCallback implements IDataCallBack<Boolean> {
    final MedalDecorateFragment fragment;

    MedalSaveCallback(MedalDecorateFragment medalFragment) {
        this.fragment = medalFragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        // Re-enabling on both paths means a failed save still leaves the button usable.
        this.fragment.editButton.setEnabled(true);
    }

    @Override
    public void onError(int i, String s) {
        this.fragment.editButton.setEnabled(true);
        CustomToast.showFailToast(s);
    }
}
