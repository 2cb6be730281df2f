/*
 * Close-button listener for ImageMultiPickFragment. Each click builds a join point for onClick,
 * reports it to PluginAgent, and then hands a closure carrying the listener, view and join point
 * to LambdaViewClickAspectJ. handleClick does the actual work of finishing the fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class CloseClickListener implements View.OnClickListener {
    final ImageMultiPickFragment fragment;
    /**
     * Describes execution of onClick with one View parameter; built once in the static block.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcuts();
    }
    
    CloseClickListener(ImageMultiPickFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void initPointcuts() {
        Factory factory = new Factory("ImageMultiPickFragment.java", CloseClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment$2", "android.view.View", "v", "", "void"), 200);
    }
    
    @Override
    public void onClick(View v) {
        try {
            // Passes this as both the this and target objects, and v as the only argument,
            // matching the signature in pointcut.
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // 实际点击处理经由切面闭包转到 handleClick
            LambdaViewClickAspectJ.aspectOf().onClick(
                            (new FinishClickClosure(new Object[]{this, v, joinPoint})).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    static final void handleClick(CloseClickListener listener, View v, JoinPoint joinPoint) {
        // The flag is changed first so its new value is already in place when finishFragment runs.
        listener.fragment.clearOnDestroy = false;
        listener.fragment.finishFragment();
    }

    /**
     * Throws any Throwable, checked ones included, without wrapping, because the cast to T is
     * erased; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
