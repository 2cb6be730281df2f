// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a share, sign-in and pay service that cannot be
// reached here: the WeChat app is never installed, so nothing is sent and no answer comes back.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class OpenWebview {
    public static class Req extends BaseReq {
        public String url;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_OPEN_WEBVIEW;
        }
    }

    public static class Resp extends BaseResp {
        public String result;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_OPEN_WEBVIEW;
        }
    }
}
