/*
 * Around-advice closure for the dialog's click handling: run() takes the dialog, the clicked view
 * and the join point from state slots 0 to 2, calls onClick_aroundBody2 and returns null.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PluginDownloadingDialog$AjcClosure3 extends AroundClosure {
    public PluginDownloadingDialog$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] mmethodArgs) {
        Object[] ajc$state = this.state;
        PluginDownloadingDialog.onClick_aroundBody2((PluginDownloadingDialog) ajc$state[0], (View) ajc$state[1], (JoinPoint) ajc$state[2]);
        return null;
    }
}
