/*
 * Turns a Sina Weibo auth result into a JSON reply for the JS page, with thirdpartyId 1 in every
 * case. Cancel sends ret -2 and failure sends ret -1; both go to doJsCallback as plain text.
 * Success sends ret 0 with the token fields and is URL-encoded first.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.thirdsdk.sina.SinaAccessToken;
import com.ximalaya.ting.android.thirdsdk.sina.SinaAuthError;
import com.ximalaya.ting.android.thirdsdk.sina.WbAuthListener;

import java.net.URLEncoder;

class SinaAuthCallback implements WbAuthListener {
    final String callbackId;
    final JSAppModule module;

    SinaAuthCallback(JSAppModule module, String callbackId) {
        this.module = module;
        this.callbackId = callbackId;
    }

    @Override
    public void cancel() {
        String result = "{" + "\"msg\"" + ":" + "\"授权取消\"" + "," + "\"ret\"" + ":" + -2 + "," + "\"thirdpartyId\"" + ":" + 1 + "}";
        this.module.doJsCallback(result, this.callbackId);
    }

    @Override
    public void onFailure(SinaAuthError error) {
        String result = "{" + "\"msg\"" + ":" + "\"授权失败\"" + "," + "\"ret\"" + ":" + -1 + "," + "\"thirdpartyId\"" + ":" + 1 + "}";
        this.module.doJsCallback(result, this.callbackId);
    }

    @Override
    public void onSuccess(SinaAccessToken token) {
        // A null token produces no reply at all.
        if (token != null) {
            // The reply is built in four pieces: a data object holding accessToken,
            // expirationDate, refreshToken and userID, then msg, then ret 0, then thirdpartyId 1.
            String result = "{" + "\"data\":{\"accessToken\":\"" + token.getAccessToken() + "\"," + "\"expirationDate\":\"" + token.getExpirationDate() + "\"," + "\"refreshToken\":\"" + token.getRefreshToken() + "\"," + "\"userID\":\"" + token.getUid() + "\"},";
            result = result + "\"msg\":\"授权成功\",";
            result = result + "\"ret\":" + 0 + ",";
            result = result + "\"thirdpartyId\":" + 1 + "}";

            try {
                this.module.doJsCallback(URLEncoder.encode(result, "utf-8"), this.callbackId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
