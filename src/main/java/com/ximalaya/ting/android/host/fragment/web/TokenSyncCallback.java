/*
 * Receives Youzan auth data and, for a non-null model, copies the access token and the cookie key
 * and value into a YouzanToken and syncs it into the fragment's browser; errors show a failure
 * toast.
 */
package com.ximalaya.ting.android.host.fragment.web;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.YouzanAuthModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.youzan.sdk.YouzanToken;

class TokenSyncCallback implements IDataCallBack<YouzanAuthModel> {
    final /* synthetic */ YouzanWebFragment fragment;

    TokenSyncCallback(YouzanWebFragment youzanWebFragment) {
        this.fragment = youzanWebFragment;
    }

    @Override
    public void onSuccess(YouzanAuthModel model) {
        if (model != null) {
            XmLogger2.log("YouzanWebFragment", model.toString());
            YouzanToken token = new YouzanToken();
            token.setAccessToken(model.getAccessToken());
            token.setCookieValue(model.getCookieValue());
            token.setCookieKey(model.getCookieKey());
            // Unlike the model, browser is not checked, so it must be set before success arrives.
            fragment.browser.sync(token);
        }
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showFailToast("有赞登陆失败");
    }
}
