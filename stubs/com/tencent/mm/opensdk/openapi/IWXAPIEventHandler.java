// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a share, sign-in and pay service that cannot be
// reached here: the WeChat app is never installed, so nothing is sent and no answer comes back.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
