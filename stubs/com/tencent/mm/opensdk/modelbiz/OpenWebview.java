// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a share, sign-in and pay service: the installed WeChat
// app it acts as is in openapi/WXAPIFactory.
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
