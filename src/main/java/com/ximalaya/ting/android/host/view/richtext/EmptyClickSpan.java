/*
 * A ClickableSpan whose click has no effect of its own. onClick builds a join point from the
 * static part prepared once in the class initializer. It then reaches the empty handleClick,
 * either directly or through the tracing aspects and an EmptyClickSpanClosure.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * 点击之后什么都不做Span 是一个空的ClickSpan
 */
class EmptyClickSpan extends ClickableSpan {
    final RichText richText;

    EmptyClickSpan(RichText richText) {
        this.richText = richText;
    }

    @Override
    public void onClick(View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, widget);
            // Unless a subclass implements View.OnClickListener, both checks fail and handleClick
            // is called directly.
            if (this instanceof View.OnClickListener) {
                PluginAgent.aspectOf().onClick(joinPoint);
            }

            if (this instanceof View.OnClickListener) {
                LambdaViewClickAspectJ.aspectOf().onClick(new EmptyClickSpanClosure(new Object[]{this, widget, joinPoint}).linkClosureAndJoinPoint(69648));
            } else
                handleClick(this, widget, joinPoint);
        } catch (Throwable throwable) {
            // Anything thrown by the aspects or the handler propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(EmptyClickSpan emptyClickSpanClosure, View widget, JoinPoint joinPoint) {
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoint();
    }

    /**
     * Every join point made in onClick shares this one descriptor of an onClick(View) method
     * execution.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("RichText.java", EmptyClickSpan.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.richtext.RichText$5", "android.view.View", "widget", "", "void"), 435);
    }
}
