/*
 * One instance is created lazily in a holder class, and it keeps at most one service in a volatile
 * field. init picks the service by the runtime type of the params; only IMobtechInitParam is
 * matched. Each call reads the field once into a local, so a concurrent init cannot swap the
 * service between the null check and the use.
 */
package com.ximalaya.ting.android.basequicklogin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.mobtechquicklogin.IMobtechInitParam;
import com.ximalaya.ting.android.mobtechquicklogin.MobtechQuickLogin;

/**
 * Hands the app's one-tap login calls to the service its init params name. Before a service is
 * started, every call fails with {@link #ERROR_NOT_INIT}.
 */
public class QuickLoginDispatcher {
    public static final int ERROR_NOT_INIT = -1;
    /**
     * Only init reports this, through the init listener.
     */
    public static final int ERROR_NO_SERVICE = -2;

    private volatile IQuickLogin quickLogin;

    private QuickLoginDispatcher() {
    }

    public static QuickLoginDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, IInitParams initParams, IInitListener initListener) {
        if (initParams instanceof IMobtechInitParam) {
            MobtechQuickLogin mobtechQuickLogin = new MobtechQuickLogin();
            // Assigned before the service's own init runs, so calls made during startup already
            // reach it.
            quickLogin = mobtechQuickLogin;
            mobtechQuickLogin.init(context, (IMobtechInitParam) initParams, initListener);
        } else if (initListener != null) {
            initListener.onInitError(ERROR_NO_SERVICE, "no quick login service for " + initParams);
        }
    }

    public boolean isVerifySupport(Context context) {
        IQuickLogin login = quickLogin;
        return login != null && login.isVerifySupport(context);
    }

    public void preVerify(@NonNull IPreVerifyResultCallback callback) {
        IQuickLogin login = quickLogin;
        if (login == null) {
            callback.onFailure(ERROR_NOT_INIT, "quick login not initialized");
            return;
        }
        login.preload(callback);
    }

    public void verify(@NonNull IVerifyResultCallback callback) {
        IQuickLogin login = quickLogin;
        if (login == null) {
            callback.onFailure(ERROR_NOT_INIT, "quick login not initialized");
            return;
        }
        login.verify(callback);
    }

    public void toLogin(VerifyResult verifyResult, IDataCallBackUseLogin<LoginInfoModelNew> callback) {
        IQuickLogin login = quickLogin;
        if (login == null) {
            // The login callback has no onFailure method, so the not-initialized error goes
            // through onError.
            callback.onError(ERROR_NOT_INIT, "quick login not initialized");
            return;
        }
        login.toLogin(verifyResult, callback);
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final QuickLoginDispatcher INSTANCE = new QuickLoginDispatcher();
    }
}
