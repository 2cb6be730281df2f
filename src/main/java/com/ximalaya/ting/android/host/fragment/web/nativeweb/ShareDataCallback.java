/*
 * String data callback that holds the fragment but takes no action on either success or error.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ShareDataCallback implements IDataCallBack<String> {
    final NativeHybridFragment fragment ;

    ShareDataCallback(NativeHybridFragment fragment) {
        this.fragment = fragment ;
    }

    @Override
    public void onSuccess(@Nullable String s) {
    }

    @Override
    public void onError(int i, String s) {
    }
}
