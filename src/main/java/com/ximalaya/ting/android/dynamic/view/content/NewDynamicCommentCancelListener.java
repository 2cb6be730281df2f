/*
 * Cancel-click listener that hides a NewDynamicCommentLayout's input. onClick first reports a join
 * point, built from the static part set at class load, to PluginAgent. It then gives
 * LambdaViewClickAspectJ a closure holding this listener, the view and the join point, and the
 * input is hidden in handleClick only when that closure runs.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击后隐藏输入框
 */
class NewDynamicCommentCancelListener implements View.OnClickListener {
    final NewDynamicCommentLayout layout;

    NewDynamicCommentCancelListener(NewDynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(NewDynamicCommentCancelListener.staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, point};
            // NewDynamicCommentCancelClosure.run reads these three entries by index, so their
            // order is part of the contract.
            aspect.onClick(new NewDynamicCommentCancelClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from either aspect propagates as is, without being wrapped in a
            // RuntimeException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static so the closure can call it with the listener passed in; view and point are not used
     * here.
     */
    static final void handleClick(NewDynamicCommentCancelListener listener, View view, JoinPoint point) {
        listener.layout.hideInput();
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("NewDynamicCommentLayout.java", NewDynamicCommentCancelListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.content.NewDynamicCommentLayout$4", "android.view.View", "v", "", "void"), 124);
    }

    // 将切面抛出的受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
