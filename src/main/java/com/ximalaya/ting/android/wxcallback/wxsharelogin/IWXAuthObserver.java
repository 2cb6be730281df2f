package com.ximalaya.ting.android.wxcallback.wxsharelogin;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Waits, under a transaction key, for what WeChat sends back.
 */
public interface IWXAuthObserver {
    String getKey();

    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onResult(boolean isSucc, String content, int errCode);
}
