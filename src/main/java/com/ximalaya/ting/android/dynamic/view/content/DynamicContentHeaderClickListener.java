/*
 * Header click listener that forwards the click to the parent DynamicContentFragment's follow
 * view, after passing it through PluginAgent and LambdaViewClickAspectJ. onClick builds a join
 * point from the static part prepared when the class loads. It then hands a closure over this
 * listener, the view and that join point to the lambda-click aspect, and the forwarding logic
 * lives in handleClick, which runs when the closure does.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击后转发到 DynamicContentFragment 的关注按钮
 */
class DynamicContentHeaderClickListener implements View.OnClickListener {
    final DynamicContentHeader header;

    DynamicContentHeaderClickListener(DynamicContentHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(DynamicContentHeaderClickListener.staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, point};
            // The closure reads this array by position, so the listener, view and join point order
            // is fixed.
            aspect.onClick(new DynamicContentHeaderClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the aspects throw, unchanged and without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(DynamicContentHeaderClickListener listener, View view, JoinPoint point) {
        // If OneClickHelper rejects this view's click, the click is dropped and nothing is
        // forwarded.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }

        // When the parent is not a DynamicContentFragment, including when it is null, the click
        // does nothing. Otherwise performClick fires the follow view's own click listener, so
        // following behaves exactly as if that view were tapped.
        if (listener.header.parentFragment instanceof DynamicContentFragment) {
            ((DynamicContentFragment) listener.header.parentFragment).titleFollowView.performClick();
        }
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicContentHeader.java", DynamicContentHeaderClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.content.DynamicContentHeader$1", "android.view.View", "v", "", "void"), 130);
    }

    // 将切面抛出的受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
