/*
 * Forwards host login-state changes to the JS side of a debug React Native activity.
 * createReactActivityDelegate registers a LoginStatusListener with UserInfoMannage and returns a
 * DebugReactDelegate, and onDestroy removes that listener. Each callback turns the login model
 * into a bundle with RNUtils.buildLoginBundle and emits "onLogin", "onLogout" or
 * "onUserInfoUpdated". It emits only when a current React context exists.
 */
package com.ximalaya.ting.android.reactnative.debug;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.ReactActivityDelegate;
import com.ximalaya.reactnative.debug.DebugRNActivity;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

public class DebugActivity extends DebugRNActivity {

    private HomePageModel homePageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in createReactActivityDelegate(). Nulling it makes a later
        // createReactActivityDelegate() build a fresh one.
        if (loginListener != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(loginListener);
            loginListener = null;
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The listener is reused when it still exists, so the instance that onDestroy removes is
        // the one added here.
        if (loginListener == null)
            loginListener = new LoginStatusListener();
        UserInfoMannage.getInstance().addLoginStatusChangeListener(loginListener);
        // The activity is passed twice: once as the DebugActivity whose intent the delegate reads,
        // and once as the plain Activity for the superclass.
        return new DebugReactDelegate(this, this, getMainComponentName());
    }

    private LoginStatusListener loginListener;

    /**
     * Inner class, so each callback reads getReactInstanceManager() from the enclosing activity at
     * the time the event arrives.
     */
    class LoginStatusListener implements ILoginStatusChangeListener {

        @Override
        public void onLogin(LoginInfoModelNew loginInfoModelNew) {
            // Events that arrive before the React context exists are dropped, not queued.
            if (loginInfoModelNew != null && getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
                // 登录回调
                WritableMap map = Arguments.fromBundle(RNUtils.buildLoginBundle(loginInfoModelNew));
                RNUtils.emitEvent(getReactInstanceManager().getCurrentReactContext(), "onLogin", map);
            }
        }

        @Override
        public void onLogout(LoginInfoModelNew loginInfoModelNew) {
            if (loginInfoModelNew != null && getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
                WritableMap map = Arguments.fromBundle(RNUtils.buildLoginBundle(loginInfoModelNew));
                RNUtils.emitEvent(getReactInstanceManager().getCurrentReactContext(), "onLogout", map);
            }
        }

        @Override
        public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew1) {
            // Only the second argument, the new user model, is checked and sent to JS.
            if (loginInfoModelNew1 != null && getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
                WritableMap map = Arguments.fromBundle(RNUtils.buildLoginBundle(loginInfoModelNew1));
                RNUtils.emitEvent(getReactInstanceManager().getCurrentReactContext(), "onUserInfoUpdated", map);
            }
        }
    }

}
