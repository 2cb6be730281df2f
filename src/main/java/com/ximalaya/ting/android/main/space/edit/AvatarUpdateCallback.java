/*
 * Reacts to the result of an avatar update: on success it closes the progress dialog, shows a
 * toast, asks HomeData to request again and reloads the edit page; on failure it only closes the
 * dialog and shows a toast.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdate;
import com.ximalaya.ting.android.main.space.edit.Infofill.update.IInfoUpdateCallback;

class AvatarUpdateCallback implements IInfoUpdateCallback {

    final EditMineDataFragment fragment;

    AvatarUpdateCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateSuccess(IInfoUpdate update) {
        // Every handler returns early once the fragment can no longer update its UI, so a late
        // result never touches views of a page that is gone.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        CustomToast.showToast("新头像上传成功");
        HomeData.getInstance().request();
        fragment.loadData();
    }

    @Override
    public void onUpdateError(IInfoUpdate update, int errorCode, String message) {
        if (!fragment.canUpdateUi()) return;
        fragment.hideProgressDialog();
        CustomToast.showToast("头像更新失败");
    }
}
