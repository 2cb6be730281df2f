/*
 * Handles the result of binding a Sina Weibo account. A response with ret 0 shows a success toast
 * and reloads user info through requestUserInfo. A null response or non-zero ret is silently
 * ignored, and errors toast the given message.
 */
package com.ximalaya.ting.android.main.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class WeiboBindCallback implements IDataCallBack<BaseResponse> {
    final MyDetailFragment fragment;

    WeiboBindCallback(MyDetailFragment myDetailFragment) {
        this.fragment = myDetailFragment;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.getRet() == 0) {
            CustomToast.showSuccessToast("已成功绑定新浪微博！");
            fragment.requestUserInfo();
        }
    }

    @Override
    public void onError(int i, String str) {
        CustomToast.showFailToast(str);
    }
}
