/*
 * Click listener that hides a DynamicCommentLayout's input, with the click routed through two
 * tracing aspects first. onClick builds a join point from the static part made in the static
 * initializer and reports it to PluginAgent. It then wraps the listener, view and join point in a
 * DynamicCommentClickClosure and passes that to LambdaViewClickAspectJ. The input is hidden only
 * when that closure runs handleClick.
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
class DynamicCommentClickListener implements View.OnClickListener {
    final DynamicCommentLayout layout;

    DynamicCommentClickListener(DynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        try {
            // staticPart is set during class initialization, so it is ready before any instance
            // can receive a click.
            JoinPoint point = Factory.makeJP(DynamicCommentClickListener.staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, point};
            // DynamicCommentClickClosure.run casts indexes 0, 1 and 2 back to these types, so this
            // order must not change.
            aspect.onClick(new DynamicCommentClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the aspects, checked or not, is rethrown as is rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static so the closure can reach it with the listener passed explicitly; view and point are
     * not used here.
     */
    static final void handleClick(DynamicCommentClickListener listener, View view, JoinPoint point) {
        listener.layout.hideInput();
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicCommentLayout.java", DynamicCommentClickListener.class);
        // The signature strings and numbers describe the join point to the aspects and are passed
        // through unchanged.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.content.DynamicCommentLayout$6", "android.view.View", "v", "", "void"), 227);
    }

    // 将切面抛出的受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
