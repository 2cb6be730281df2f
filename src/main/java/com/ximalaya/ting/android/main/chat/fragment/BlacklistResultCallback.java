/*
 * Turns the result of a blacklist request into a toast: result code 0 shows success, and any other
 * code or an onError call shows failure. onError shows the server's message as given. onStart and
 * onCancel do nothing.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBackWithDialog;

class BlacklistResultCallback implements IDataCallBackWithDialog<Integer> {
    final BlacklistClickListener owner;

    /**
     * 类构造
     */
    BlacklistResultCallback(BlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onSuccess(@Nullable Integer code) {
        // A null code goes through unboxIntOrDefault instead of being unboxed directly, so it
        // yields that helper's default instead of throwing.
        if (SafeArgs.unboxIntOrDefault(code) == 0) {
            CustomToast.showSuccessToast("已添加至黑名单");
        } else {
            CustomToast.showFailToast("拉黑失败");
        }
    }

    @Override
    public void onError(int code, String msg) {
        CustomToast.showFailToast(msg);
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
