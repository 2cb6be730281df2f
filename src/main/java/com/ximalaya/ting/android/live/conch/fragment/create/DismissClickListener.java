/*
 * Click listener that closes the create-room fragment, routed through two click aspects. onClick
 * builds a JoinPoint from the static part prepared at class load and reports it to the PluginAgent
 * tracing aspect. It then hands a DismissClickClosure to LambdaViewClickAspectJ, whose around
 * advice reaches handleDismiss to call dismissAllowingStateLoss.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    final CreateConchRoomFragment fragment;

    /**
     * Set once by the static initializer, before any onClick can run.
     */
    private static JoinPoint.StaticPart clickPoint;

    DismissClickListener(CreateConchRoomFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureState = new Object[]{this, v, point};
            // The closure packs the listener, view and join point in the order DismissClickClosure
            // unpacks them.
            clickAspect.onClick((new DismissClickClosure(closureState)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    static final void handleDismiss(DismissClickListener listener, View v, JoinPoint point) {
        // The AllowingStateLoss variant lets the dismiss go through even after the host has saved
        // its state.
        listener.fragment.dismissAllowingStateLoss();
    }

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("CreateConchRoomFragment.java", DismissClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment$4", "android.view.View", "v", "", "void"), 298);
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
