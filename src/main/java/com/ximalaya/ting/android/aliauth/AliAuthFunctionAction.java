/*
 * Function action exposed through the router that forwards each call to the AliAuthManager
 * singleton, covering initialization, the verified and adult-verified flags, and starting a
 * verification with a token. The manager holds all state; this class keeps nothing besides the log
 * tag.
 */
package com.ximalaya.ting.android.aliauth;

import android.content.Context;

import com.ximalaya.ting.android.aliauth.biz.AliAuthManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IMainSupportFunctionAction;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class AliAuthFunctionAction implements IMainSupportFunctionAction {
    private static final String TAG = "XMAliCloudAuth";

    @Override
    public boolean hasInitAliAuth() {
        return AliAuthManager.getInstance().isInitialized();
    }

    /**
     * The two init methods differ only in the flag passed to AliAuthManager.init: false here, true
     * in initAliAuthAvoidRepeat.
     */
    @Override
    public void initAliAuth(Context context) {
        AliAuthManager.getInstance().init(context, false);
    }

    @Override
    public void initAliAuthAvoidRepeat(Context context) {
        AliAuthManager.getInstance().init(context, true);
    }

    @Override
    public boolean isLoginUserVerified() {
        return AliAuthManager.getInstance().isVerified();
    }

    @Override
    public boolean isLoginUserVerifiedAdult() {
        return AliAuthManager.getInstance().isAdultVerified();
    }

    @Override
    public void saveLoginUserVerified(boolean verified) {
        AliAuthManager.getInstance().setVerified(verified);
    }

    @Override
    public void saveLoginUserVerifiedAdult(boolean verifiedAdult) {
        AliAuthManager.getInstance().setAdultVerified(verifiedAdult);
    }

    @Override
    public void startAliAuth(String inputToken, Context context, IAliAuthCallback callback) {
        // Only this start path writes a log line; startAliAuthByNative forwards to startNativeAuth
        // without logging.
        XmLogger2.log(TAG, "startAliAuth");
        AliAuthManager.getInstance().startAuth(inputToken, context, callback);
    }

    @Override
    public void startAliAuthByNative(String inputToken, Context context, IAliAuthCallback callback) {
        AliAuthManager.getInstance().startNativeAuth(inputToken, context, callback);
    }
}
