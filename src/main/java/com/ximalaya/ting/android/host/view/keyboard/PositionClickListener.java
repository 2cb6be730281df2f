/*
 * Click listener for the panel button at a fixed position in a BaseKeyboardLayout. Each click is
 * first reported to the PluginAgent aspect. It is then handed to LambdaViewClickAspectJ, wrapped
 * in a ClickHandlerClosure that calls back into onClickInternal. There, the layout's
 * panelBtnClickInterceptor may veto the click before onPanelButtonClick(position) runs. The static
 * join-point description is built once in the class initializer, so it exists before any click.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PositionClickListener implements View.OnClickListener {
    final BaseKeyboardLayout layout;
    final int position;

    PositionClickListener(BaseKeyboardLayout host, int position) {
        this.layout = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);

            // The array order (listener, view, join point) must match the casts in
            // ClickHandlerClosure.run.
            Object[] args = new Object[]{this, v, joinPoint};
            LambdaViewClickAspectJ.aspectOf().onClick(new ClickHandlerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects, checked ones included, is passed on unchanged
            // through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseKeyboardLayout.java", PositionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout$4", "android.view.View", "v",
                        "", "void"), 655);
    }

    static {
        initJoinPoints();
    }

    static final void onClickInternal(PositionClickListener listener, View v, JoinPoint joinPoint) {
        // If beforeClick returns true, the click is consumed. With no interceptor, every click
        // reaches onPanelButtonClick.
        if (listener.layout.panelBtnClickInterceptor == null || !listener.layout.panelBtnClickInterceptor.beforeClick(v)) {
            listener.layout.onPanelButtonClick(listener.position);
        }
    }

    // Rethrows any throwable from the aspect without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
