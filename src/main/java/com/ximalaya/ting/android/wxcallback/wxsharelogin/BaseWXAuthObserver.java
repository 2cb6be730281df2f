/*
 * Abstract observer that keeps the transaction string given at construction and returns it as its
 * registration key. The request and response callbacks do nothing, so subclasses override only
 * what they need.
 */
package com.ximalaya.ting.android.wxcallback.wxsharelogin;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public abstract class BaseWXAuthObserver implements IWXAuthObserver {
    private String transaction;

    public BaseWXAuthObserver(@NonNull String transaction) {
        this.transaction = transaction;
    }

    @Override
    public String getKey() {
        return transaction;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }

}
