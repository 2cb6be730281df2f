/*
 * Same shape as the other no-op Boolean callback: both the success and error bodies are empty, and
 * the stored ShareManager reference is never read in this class.
 */
package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class NoOpBooleanCallbackAlt implements IDataCallBack<Boolean> {
    final /* synthetic */ ShareManager this$0;

    NoOpBooleanCallbackAlt(ShareManager shareManager) {
        this.this$0 = shareManager;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(Boolean bool) {
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String str) {
    }
}
