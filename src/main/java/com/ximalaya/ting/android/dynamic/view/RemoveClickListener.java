/*
 * Handles clicks on item close buttons; one instance is shared by every close button that
 * DynamicContainerView creates. Each click builds a join point and reports it to the tracing
 * PluginAgent. It then hands the lambda click aspect a RemoveClickClosure which, when run, removes
 * the clicked button's parent wrapper from the owner.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * item关闭按钮监听
 */
class RemoveClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointPart = null;

    final DynamicContainerView owner;

    static {
        initStaticPart();
    }

    RemoveClickListener(DynamicContainerView owner) {
        this.owner = owner;
    }

    /**
     * Built once in the static initializer, and every click reuses the same static part.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("DynamicContainerView.java", RemoveClickListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.view.DynamicContainerView$1",
                        "android.view.View", "v", "", "void"), 89);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            lambdaAspect.onClick(new RemoveClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is thrown again unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    static final void removeParentItem(RemoveClickListener listener, View v, JoinPoint joinPoint) {
        // The button's parent is the FrameLayout wrapper from addItemView, so the whole item
        // leaves the layout.
        View parent = (View)v.getParent();
        listener.owner.removeItemView(parent);
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
