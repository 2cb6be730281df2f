/*
 * Callback for a string response: a non-empty body is handed, after the fragment's animation, to a
 * UserInfoResponseHandler that parses it; a null or empty body is dropped without any message, and
 * an error shows the given message as a fail toast.
 */
package com.ximalaya.ting.android.main.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MyDetailDataCallback implements IDataCallBack<String> {

    final MyDetailFragment fragment;

    MyDetailDataCallback(MyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s)) {
            fragment.doAfterAnimation(new UserInfoResponseHandler(this, s));
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
