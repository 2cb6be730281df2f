/*
 * Hosts one round trip to the host app's authorize activity. onCreate looks up the registered
 * callback by the key in its intent and binds itself to it. It then launches the host activity
 * with the auth state, its own package name and a signature over those values. onActivityResult
 * turns the result into a callback: an auth code is exchanged through LoginRequest.authLogin,
 * while cancel and error results are reported directly. The bound wrapper finishes this activity
 * when a callback fires.
 */
package com.ximalaya.ting.authlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.loginservice.LoginEncryptUtil;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于处理授权中间Activity
 */
public class AuthLoginTranslucentActivity extends Activity {

    private static final int RESULT_CODE_ERROR = -100;

    /**
     * Set in onCreate to the registry's wrapper and read by AuthLoginCallback; null until then.
     */
    AuthCallback callback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AuthConstants.REQUEST_CODE_AUTH) {
            if (resultCode == RESULT_OK) {
                if (!AuthEnvironment.isEnvironmentValid(this)) {
                    // A failed environment check ends the flow as a cancel before any login
                    // request is sent.
                    callback.onCancel();
                    finish();
                    return;
                }
                String authCode = data.getStringExtra(AuthConstants.EXTRA_AUTH_CODE);
                AuthLoginCallback callBack = new AuthLoginCallback(this);
                // This activity stays open until the login request answers through
                // AuthLoginCallback, whose wrapper call finishes it.
                LoginRequest.authLogin(LoginService.getInstance().getRquestData(), authCode, callBack);
            } else {
                if (resultCode == RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == RESULT_CODE_ERROR) {
                    // Missing extras give error code -1 and a null description.
                    int errorCode = data.getIntExtra(AuthConstants.EXTRA_ERROR_CODE, -1);
                    String errorDesc = data.getStringExtra(AuthConstants.EXTRA_ERROR_DESC);
                    callback.onError(errorCode, errorDesc);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
            return;
        }

        // An absent key reads as 0. With no matching callback or no auth state, the activity
        // finishes without reporting any outcome.
        long authorizeKey = getIntent().getLongExtra(AuthConstants.EXTRA_AUTHORIZE_KEY, 0L);
        callback = AuthCallbackRegistry.getInstance()
                .find(authorizeKey);
        String authState = getIntent().getStringExtra(AuthConstants.EXTRA_AUTH_STATE);
        if (callback == null || authState == null) {
            finish();
            return;
        }
        ((AuthCallbackWrapper) callback).bindActivity(this);

        try {
            Intent intent = new Intent();
            intent.setPackage(AuthConstants.HOST_PACKAGE_NAME);
            intent.setClassName(AuthConstants.HOST_PACKAGE_NAME, AuthConstants.HOST_AUTHORIZE_ACTIVITY);
            intent.putExtra(AuthConstants.EXTRA_FROM_HOST_AUTH, true);
            intent.putExtra(AuthConstants.EXTRA_AUTH_STATE, authState);
            intent.putExtra(AuthConstants.EXTRA_PACKAGE_NAME, getPackageName());
            putSignedAuthParams(authState, intent);
            // Any launch failure is reported as a cancel, so the caller hears back instead of
            // waiting.
            startActivityForResult(intent, AuthConstants.REQUEST_CODE_AUTH);
        } catch (Throwable t) {
            callback.onCancel();
            finish();
            t.printStackTrace();
        }

    }

    /**
     * Signs the same state and package name sent as extras, together with this app's signature
     * from AuthEnvironment, through LoginEncryptUtil, and attaches the result as the signature
     * extra.
     */
    private void putSignedAuthParams(String authState, Intent intent) {
        Map<String, String> se = new HashMap<>();
        se.put(AuthConstants.EXTRA_AUTH_STATE, authState);
        se.put(AuthConstants.EXTRA_SE, AuthEnvironment.getSignature(this));
        se.put(AuthConstants.EXTRA_PACKAGE_NAME, getPackageName());
        String signature = LoginEncryptUtil.getInstance().getSignatureNative(this, se);
        intent.putExtra(AuthConstants.EXTRA_AUTH_SIGNATURE, signature);
    }
}
