/*
 * Around-advice closure for the dialog's layout inflation. The state array holds the dialog,
 * inflater, boxed layout id, parent, boxed attach flag and join point, in that order, and run()
 * unboxes them to call inflate_aroundBody0.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PluginDownloadingDialog$AjcClosure1 extends AroundClosure {
    public PluginDownloadingDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] mmethodArgs) {
        Object[] ajc$state = this.state;
        return PluginDownloadingDialog.inflate_aroundBody0((PluginDownloadingDialog) ajc$state[0], (LayoutInflater) ajc$state[1], Conversions.intValue(ajc$state[2]), (ViewGroup) ajc$state[3], Conversions.booleanValue(ajc$state[4]), (JoinPoint) ajc$state[5]);
    }
}
