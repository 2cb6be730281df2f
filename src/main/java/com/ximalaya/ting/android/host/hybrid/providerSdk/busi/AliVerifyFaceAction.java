/*
 * Starts face verification for a web page through the Ali auth bundle reached via Router. doAction
 * rejects an empty accessToken, then hands the router a listener carrying this action, the
 * container, the token and the callback. The package-private startVerify initialises the auth
 * function once per instance, then starts verification with an AliAuthResultCallback that also
 * holds this action. The initialized flag is the only state kept between calls.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.ad.WelcomeAdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmutil.Logger;

import org.json.JSONObject;

/**
 * 类描述 : 刷脸的action
 */
public class AliVerifyFaceAction extends BaseAction {

    private final static String TAG = "AliVerifyFaceAction";

    /**
     * Set only after initAliAuth returns without throwing, so a failed init is tried again on the
     * next startVerify.
     */
    private boolean initialized = false;

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback,
                         Component component, String dataContent) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, dataContent);
        // optString yields an empty string when the key is missing, so missing and empty tokens
        // both get this failure response.
        String accessToken = jsonObject.optString("accessToken");
        if (TextUtils.isEmpty(accessToken)) {
            actionCallback.respond(NativeResponse.fail(-1L, "accessToken is empty"));
            return;
        }

        try {
            Router.getAliAuthActionRouter(new AliVerifyFaceInstallListener(this, hybridContainer, accessToken, actionCallback));
        } catch (Exception e) {
            // Any exception from obtaining the router is reported to the page as the bundle not
            // being installed.
            Logger.error(TAG, "exception occured");
            actionCallback.respond(NativeResponse.fail(-1L, "aliAuthBundle is not installed"));
            e.printStackTrace();
        }
    }

    final void startVerify(Context context, String accessToken, final BaseJsSdkAction.ActionCallback actionCallback) {
        if (!initialized) {
            try {
                Router.getAliAuthActionRouter().getFunctionAction().initAliAuth(context);
            } catch (Exception e) {
                e.printStackTrace();
                // Returns before adAllowed is changed and without answering the callback.
                return;
            }
            initialized = true;
        }

        // 开始刷脸认证前关闭该广告标志
        WelcomeAdManager.adAllowed = false;

        try {
            Router.getAliAuthActionRouter().getFunctionAction().startAliAuth(accessToken, context, new AliAuthResultCallback(this, actionCallback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
