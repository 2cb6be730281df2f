package com.ximalaya.ting.android.loginservice.bindstrategy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.Map;

/**
 * Base for third-party account binding that routes one bind result back to the caller. Subclasses
 * implement getBindKey and report through onBindError or onBindInfoCallBack, which forward to the
 * callback saved in bind() and then drop it.
 */
public abstract class AbBindStrategy implements IBindCallBack {
    /**
     * Callback for the bind in progress; it is set by bind() and cleared after the first result is
     * forwarded.
     */
    private IBindCallBack mBindCallBack;

    /**
     * Reports whether a package is installed; a missing context, name or package manager, or an
     * unknown package, all yield false.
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

    public void bind(Activity activity, IBindCallBack iBindCallBack) {
        // A null or finishing activity is reported with fail code 1 and no bind is started,
        // provided a callback was given.
        if ((activity == null || activity.isFinishing()) && iBindCallBack != null) {
            iBindCallBack.onBindError(BindFailMsg.createBindFailMsgByCode(1));
            return;
        }
        // Saved before getBindKey runs, because the subclass may report a result synchronously
        // inside that call.
        this.mBindCallBack = iBindCallBack;
        getBindKey(activity, iBindCallBack);
    }

    public abstract void getBindKey(Activity activity, IBindCallBack iBindCallBack);

    @Override
    public void onBindError(BindFailMsg fail) {
        if (this.mBindCallBack != null)
            this.mBindCallBack.onBindError(fail);
        // Cleared after forwarding so a later error or info callback from the same attempt reaches
        // no one.
        this.mBindCallBack = null;
    }

    @Override
    public void onBindInfoCallBack(Map<String, String> params) {
        if (this.mBindCallBack != null)
            this.mBindCallBack.onBindInfoCallBack(params);
        this.mBindCallBack = null;
    }
}
