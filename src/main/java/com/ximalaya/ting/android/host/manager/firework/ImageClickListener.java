/*
 * Click listener for the image firework fragment that sends each click through the tracing aspects
 * before the fragment acts on it. A static join-point descriptor is built once when the class
 * loads. Each onClick makes a join point for this listener and view and gives it to PluginAgent.
 * It then packs listener, view and join point into an ImageClickClosure for
 * LambdaViewClickAspectJ, and that path leads to handleClick and the fragment's onButtonClick.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final FireworkForImageFragment fragment;

    ImageClickListener(FireworkForImageFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("FireworkForImageFragment.java", ImageClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.firework.FireworkForImageFragment$1", "android.view.View", "v", "", "void"),
                157);
    }

    static {
        // Runs at class load, so clickJoinPoint is set before any onClick reads it.
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // Click tracing is woven in; the actual handling runs in handleClick through the closure
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            lambdaViewClickAspectJ.onClick(new ImageClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }


    static final void handleClick(ImageClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.onButtonClick(v);
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method that declares none; the
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
