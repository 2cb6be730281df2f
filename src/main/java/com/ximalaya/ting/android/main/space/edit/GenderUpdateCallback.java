/*
 * Handles the outcome of a gender update. Success closes the progress dialog for the gender
 * update, reloads the page and notifies HomeData with change code 9. Failure shows the error
 * message as a toast and closes the same dialog.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdateCallback;

class GenderUpdateCallback implements IInfoUpdateCallback {

    final EditMineDataFragment fragment;

    GenderUpdateCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateSuccess(IInfoUpdate update) {
        if (!fragment.canUpdateUi()) return;
        fragment.hideProgressDialog("更新性别");
        fragment.loadData();
        HomeData.getInstance().notifyUserInfoChanged(9);
    }


    @Override
    public void onUpdateError(IInfoUpdate update, int errorCode, String message) {
        if (!fragment.canUpdateUi()) return;
        // Unlike the success path, an error does not reload the page or notify HomeData.
        CustomToast.showFailToast(message);
        fragment.hideProgressDialog("更新性别");
    }
}
