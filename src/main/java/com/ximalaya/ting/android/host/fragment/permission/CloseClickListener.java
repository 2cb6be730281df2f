/*
 * Handles taps on the permission dialog's close icon. Each click builds an AspectJ join point and
 * reports it to PluginAgent. It then hands a CloseClickClosure to LambdaViewClickAspectJ. When
 * that aspect proceeds, the closure calls handleCloseClick, which forwards to the fragment's
 * OnDialogClickListener.onClose.
 */
package com.ximalaya.ting.android.host.fragment.permission;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

final class CloseClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance, so each click only
     * creates the per-call join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final PermissionApplyDialogFragment fragment;

    CloseClickListener(PermissionApplyDialogFragment fragment) {
        this.fragment = fragment;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PermissionApplyDialogFragment.java", com.ximalaya.ting.android.host.fragment.permission.CloseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.permission.PermissionApplyDialogFragment$1", "android.view.View", "v", "", "void"), 53);

    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);

        try {
            // PluginAgent sees the click before the aspect that runs the actual handler.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CloseClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleCloseClick(CloseClickListener listener, View view, JoinPoint joinPoint) {
        // With no listener set, the tap does nothing, and this handler does not dismiss the dialog
        // itself.
        if (listener.fragment.listener != null) {
            listener.fragment.listener.onClose();
        }

    }

    // rethrows any throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
