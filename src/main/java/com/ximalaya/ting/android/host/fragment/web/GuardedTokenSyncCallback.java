/*
 * Receives Youzan auth data and, when both the model and the fragment's browser are present,
 * copies the access token and the cookie key and value into a YouzanToken and syncs it into the
 * browser; errors show a failure toast.
 */
package com.ximalaya.ting.android.host.fragment.web;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.YouzanAuthModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.youzan.sdk.YouzanToken;

class GuardedTokenSyncCallback implements IDataCallBack<YouzanAuthModel> {
    final /* synthetic */ YouzanWebFragment fragment;

    GuardedTokenSyncCallback(YouzanWebFragment youzanWebFragment) {
        this.fragment = youzanWebFragment;
    }

    @Override
    public void onSuccess(YouzanAuthModel model) {
        // A null model, or a browser not yet set, makes success a no-op.
        if (model != null && fragment.browser != null) {
            XmLogger2.log("YouzanWebFragment", model.toString());
            YouzanToken token = new YouzanToken();
            token.setAccessToken(model.getAccessToken());
            token.setCookieValue(model.getCookieValue());
            token.setCookieKey(model.getCookieKey());
            fragment.browser.sync(token);
        }
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showFailToast("有赞登陆失败");
    }
}
