/*
 * Relays the outcome of a Sina Weibo authorization back to the page. A received token becomes a
 * success response carrying the token's fields. Cancellation and failure both become fail
 * responses with code -1 and a fixed message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.thirdsdk.sina.WbAccessToken;
import com.ximalaya.ting.android.thirdsdk.sina.WbAuthError;
import com.ximalaya.ting.android.thirdsdk.sina.WbAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

class AuthInfoListener implements WbAuthListener {

    final Get3rdAuthInfoAction action;
    final BaseJsSdkAction.ActionCallback callback;

    AuthInfoListener(Get3rdAuthInfoAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onSuccess(WbAccessToken oauth2AccessToken) {
        if (oauth2AccessToken != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The four token values are copied under the fixed keys accessToken,
                // expirationDate, refreshToken and userID. The respond call sits inside the same
                // try block, so it runs only after every put has succeeded.
                jsonObject.put("accessToken", oauth2AccessToken.getAccessToken());
                jsonObject.put("expirationDate", oauth2AccessToken.getExpirationDate());
                jsonObject.put("refreshToken", oauth2AccessToken.getRefreshToken());
                jsonObject.put("userID", oauth2AccessToken.getUserId());

                callback.respond(NativeResponse.success(jsonObject));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void cancel() {
        // Cancel and failure share code -1 and differ only in the message text.
        callback.respond(NativeResponse.fail(-1, "授权取消"));
    }

    @Override
    public void onFailure(WbAuthError wbConnectErrorMessage) {
        // The WbAuthError argument is not read, so no error detail reaches the page.
        callback.respond(NativeResponse.fail(-1, "授权失败"));
    }
}
