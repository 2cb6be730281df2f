/*
 * Receives the user info JSON for MyDetailFragment. On success, and only while the UI can update,
 * parsing is deferred to UserInfoReadyCallback until the animation ends. On error, only a
 * non-empty message is toasted.
 */
package com.ximalaya.ting.android.main.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UserInfoDataCallback implements IDataCallBack<String> {
    final MyDetailFragment fragment;

    UserInfoDataCallback(MyDetailFragment myDetailFragment) {
        this.fragment = myDetailFragment;
    }

    @Override
    public void onSuccess(String str) {
        if (fragment.canUpdateUi()) {
            fragment.doAfterAnimation(new UserInfoReadyCallback(this, str));
        }
    }

    @Override
    public void onError(int i, String str) {
        if (fragment.canUpdateUi() && !TextUtils.isEmpty(str)) {
            CustomToast.showFailToast(str);
        }
    }
}
