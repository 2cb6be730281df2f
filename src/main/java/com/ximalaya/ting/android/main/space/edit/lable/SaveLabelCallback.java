/*
 * Handles the result of saving personal labels for MyPersonalLabelFragment. On success it shows a
 * toast, hides the progress dialog and marks the labels as filled. It then either notifies
 * HomeData and closes the fragment when hosted in MainActivity, or posts a FinishActivityTask one
 * second later. On error it only shows a toast and hides the dialog.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroup;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SaveLabelCallback implements IDataCallBack<PersonalLabelGroup> {

    final MyPersonalLabelFragment fragment;

    SaveLabelCallback(MyPersonalLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable PersonalLabelGroup object) {
        CustomToast.showToast("设置成功");
        this.fragment.hideProgressDialog();
        UserStateManager.setLabelFilled(true);
        if (this.fragment.mActivity instanceof MainActivity) {
            HomeData.getInstance().notifyUserInfoChanged(12);
            this.fragment.finishFragment();
            return;
        }
        // Posted with a 1000 ms delay on the main thread; the task reaches the activity through
        // this callback's fragment.
        ThreadUtil.postMainDelayed(new FinishActivityTask(this), 1000L);
    }

    @Override
    public void onError(int code, String message) {
        // The label-filled flag is left unchanged on failure.
        CustomToast.showToast("设置失败");
        this.fragment.hideProgressDialog();
    }
}
