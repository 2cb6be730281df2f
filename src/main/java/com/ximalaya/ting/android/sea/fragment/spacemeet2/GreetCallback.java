/*
 * Handles the server's reply to a greet request for one list model and keeps the fragment's
 * greetRemain counter and the adapter's layout in step. On success it decrements the count, marks
 * the model and its adapter row as greeted, and switches the layout once no greets remain. On
 * error it logs and shows a toast, and code 7059 forces the count to zero. Both paths return early
 * when the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.GreetResult;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class GreetCallback implements IDataCallBack<GreetResult> {
    final SpaceMeetHomeFragment2 fragment;
    final SpaceMeetListModel model;

    GreetCallback(SpaceMeetHomeFragment2 fragment, SpaceMeetListModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onSuccess(@Nullable GreetResult result) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // For example, a greetRemain of 1 becomes 0, so the check below passes and
        // setLayoutMode(0) runs.
        fragment.greetRemain--;
        model.setGreetBtnClick(true);
        fragment.listAdapter.markGreeted(model);
        XmLogger2.log("qmc_15", "打招呼成功还剩次数：" + fragment.greetRemain);
        if (fragment.greetRemain <= 0) {
            fragment.listAdapter.setLayoutMode(fragment.greetRemain);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        XmLogger2.log("qmc_15", "打招呼失败 code " + code + " message " + message);
        XmLogger2.log("qmc_15", "打招呼失败 次数 " + fragment.greetRemain);
        if(code == 7059){//服务端返回要自己更新次数为0
            fragment.greetRemain = 0;
            fragment.listAdapter.setLayoutMode(fragment.greetRemain);
        }
        CustomToast.showFailToast(message);
    }
}
