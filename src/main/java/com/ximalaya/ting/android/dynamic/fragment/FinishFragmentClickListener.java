/*
 * Click listener that closes CreateDynamicFragment. onClick builds an AspectJ join point from the
 * static part prepared in the class initializer and hands it to the PluginAgent aspect. It then
 * passes listener, view and join point to LambdaViewClickAspectJ inside a GenericClickClosure.
 * applyFinishClick holds the closing step itself.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击后关闭创建动态页
 *
 */
class FinishFragmentClickListener implements View.OnClickListener {

    /**
     * Set once by ajc$initialise from the static block; onClick relies on it being non-null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final CreateDynamicFragment fragment;

    FinishFragmentClickListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$initialise() {
        Factory factory = new Factory("CreateDynamicFragment.java", FinishFragmentClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment$1", "android.view.View", "v", "", "void"), 155);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new GenericClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ passes any Throwable through unchanged, checked ones included, because
            // onClick declares none.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * onClick 实际执行体
     */
    static final void applyFinishClick(FinishFragmentClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.finishFragment();
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$initialise();
    }
}
