/*
 * Base for third-party login flows that obtain an authorization result and pass it to one waiting
 * callback. login() checks the activity, stores the callback and input, then calls the subclass's
 * getAuthCode. The subclass finishes through loginSuccess or loginFail, and each forwards the
 * result once and then clears the callback.
 */
package com.ximalaya.ting.android.loginservice.loginstrategy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.ximalaya.ting.android.loginservice.XmLoginInfo;
import com.ximalaya.ting.android.loginservice.base.ILoginStrategy;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;

public abstract class AbLoginStrategy implements ILoginStrategy {
    /**
     * Input for the current login, stored by login() before getAuthCode runs so subclasses can
     * read it.
     */
    protected XmLoginInfo.InputLoginInfo inputLoginInfo;
    /**
     * Callback for the login in progress; it is null before login() and after the first result has
     * been delivered.
     */
    private AuthCodeCallBack authCodeCallBack;

    /**
     * Returns true only when the package manager finds the named package; a null context, name or
     * manager, or a lookup failure, all give false.
     */
    protected boolean appIsInstall(Context context, String packagename) {
        if (context == null || packagename == null) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packagename, 0);
            if (packageInfo != null)
                return true;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void login(Activity activity, XmLoginInfo.InputLoginInfo inputLoginInfo, AuthCodeCallBack authCodeCallBack) {
        // A null or finishing activity fails at once with code 3 when a callback was given, and no
        // authorization is started.
        if ((activity == null || activity.isFinishing()) && authCodeCallBack != null) {
            authCodeCallBack.onFail(new LoginFailMsg(3, "activity不能为空"));
            return;
        }
        // Both fields are stored before getAuthCode because the subclass may call loginSuccess or
        // loginFail from within it.
        this.authCodeCallBack = authCodeCallBack;
        this.inputLoginInfo = inputLoginInfo;
        getAuthCode(activity);
    }

    protected abstract void getAuthCode(Activity activity);

    @Override
    public void loginSuccess(XmLoginInfo xmLoginInfo) {
        if (authCodeCallBack != null)
            authCodeCallBack.onSuccess(xmLoginInfo);
        // Clearing here means any further success or failure from the same attempt is dropped.
        authCodeCallBack = null;
    }

    @Override
    public void loginFail(LoginFailMsg loginFailMsg) {
        if (authCodeCallBack != null)
            authCodeCallBack.onFail(loginFailMsg);
        authCodeCallBack = null;
    }
}
