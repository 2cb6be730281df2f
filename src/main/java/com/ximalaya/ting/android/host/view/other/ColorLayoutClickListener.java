/*
 * Click listener for a reset control of a ColorLayout. Each click first reports a join point to
 * PluginAgent, then hands LambdaViewClickAspectJ a closure that leads to handleResetClick. The
 * selection change itself sits in handleResetClick, which the closure calls with the listener,
 * view and join point it was packed with.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ColorLayoutClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ColorLayout layout;

    static {
        initStaticPart();
    }

    ColorLayoutClickListener(ColorLayout colorLayout) {
        layout = colorLayout;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ColorLayoutClickListener.staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ColorLayoutClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect calls propagates unchanged. rethrowUnchecked never
            // returns, so the leading throw marks this branch as ending.
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ColorLayout.java", ColorLayoutClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.ColorLayout$1", "android.view.View", "v", "", "void"), 78);
    }

    static final void handleResetClick(ColorLayoutClickListener colorLayoutClickListener, View view, JoinPoint joinPoint) {
        // OneClickHelper gates repeated clicks. When it returns true, the layout's defaultColor is
        // selected with position -1 and false, whereas the item listener passes its own position
        // and true.
        if (OneClickHelper.getInstance().onClick(view)) {
            colorLayoutClickListener.layout.selectColor(colorLayoutClickListener.layout.defaultColor, -1, false);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
