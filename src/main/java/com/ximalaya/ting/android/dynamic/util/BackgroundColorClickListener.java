/*
 * Handles taps on the background panel's color button. onClick builds a join point and passes it
 * to PluginAgent's click advice. It then hands LambdaViewClickAspectJ a
 * BackgroundColorClickClosure whose run calls onColorClick. That method filters the click through
 * OneClickHelper and, if the click is accepted, asks the panel listener to select a background
 * color.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackgroundColorClickListener implements View.OnClickListener {
    final KeyboardInitialUtil util;
    /**
     * This may be null; a click then passes the guard but triggers nothing.
     */
    final KeyboardInitialUtil.IBackgroundPanelListener listener;

    BackgroundColorClickListener(KeyboardInitialUtil util, KeyboardInitialUtil.IBackgroundPanelListener listener) {
        this.util = util;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new BackgroundColorClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onColorClick(BackgroundColorClickListener o, View v, JoinPoint joinPoint) {
        // A click the helper rejects stops here, before the listener is reached.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (o.listener != null) {
            o.listener.selectBackgroundColor();
        }
    }

    // Rethrows a throwable from the click advice without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of the erased cast, the original throwable propagates as is, even a checked one.
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        Factory factory = new Factory("KeyboardInitialUtil.java", BackgroundColorClickListener.class);
        // This is built once at class load, before any onClick can use it to make a join point.
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.util.KeyboardInitialUtil$4", "android.view.View", "v", "", "void"), 135);
    }

}
