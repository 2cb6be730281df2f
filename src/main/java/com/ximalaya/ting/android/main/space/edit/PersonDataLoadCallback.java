/*
 * Handles the load of the edit page's PersonDataSetting. On success it ends the loading state,
 * stores the result in mUserInfo, clears isDataRequesting and redraws from it; errors clear the
 * flag and end loading with a debug toast.
 */
package com.ximalaya.ting.android.main.space.edit;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.model.setting.PersonDataSetting;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PersonDataLoadCallback implements IDataCallBack<PersonDataSetting> {

    final EditMineDataFragment fragment;

    PersonDataLoadCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable PersonDataSetting userInfo) {
        if (!fragment.canUpdateUi()) return;
        // A null result only adds a debug toast; it is still stored and passed to updateUserInfo.
        if (userInfo == null) {
            CustomToast.showDebugFailToast("data null");
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.mUserInfo = userInfo;
        fragment.isDataRequesting = false;
        fragment.updateUserInfo(fragment.mUserInfo);
    }

    @Override
    public void onError(int code, String message) {
        // The flag is cleared before the UI check, so a new load can start even when this page can
        // no longer be updated.
        fragment.isDataRequesting = false;
        if (!fragment.canUpdateUi()) return;
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        CustomToast.showDebugFailToast(message);
    }
}
