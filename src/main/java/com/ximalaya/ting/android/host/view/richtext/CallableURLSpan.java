/*
 * A URLSpan whose click goes first to an optional OnURLClickListener. If no listener is set, or
 * the listener returns false, the span falls back to URLSpan's own click handling. onClick builds
 * an AspectJ join point. When the span is also a View.OnClickListener, it reports the join point
 * to PluginAgent and to LambdaViewClickAspectJ along with a CallableURLSpanClosure; otherwise it
 * calls handleClick directly.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * This class can be used instead of the URLSpan for a URLSpan that is handled differently.
 */
class CallableURLSpan extends URLSpan {

    private OnURLClickListener clickListener;

    public CallableURLSpan(String url, OnURLClickListener listener) {
        super(url);
        clickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        try{
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, widget);
            // The tracking advice runs only for spans that also implement View.OnClickListener;
            // for any other span, both advice calls are skipped.
            boolean isView = this instanceof View.OnClickListener;
            if(isView) {PluginAgent.aspectOf().onClick(joinPoint);}
            if (isView) {LambdaViewClickAspectJ.aspectOf().onClick(new CallableURLSpanClosure(new Object[]{this, widget, joinPoint}).linkClosureAndJoinPoint(69648));}else {handleClick(this,widget,joinPoint);}
        }catch (Throwable throwable){
            // Rethrows any throwable unchanged, checked ones included.
            throw sneakyThrow(throwable);
        }    }

    /**
     * Static so that CallableURLSpanClosure can call it. A listener that returns true consumes the
     * click, and the default handling is skipped.
     */
    static final void handleClick(CallableURLSpan res,View widget,JoinPoint joinPoint) {
        if (res.clickListener == null || !res.clickListener.urlClicked(res.getURL())) {
            res.superOnClick(widget);
        }
    }

    /**
     * Restores the URL from a parcel; the listener has to be supplied again here.
     */
    public CallableURLSpan(Parcel src, OnURLClickListener listener) {
        super(src);
        clickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static handleClick reach URLSpan.onClick, which it cannot call through super.
     */
    private void superOnClick(View widget) {
        super.onClick(widget);
    }

    private static JoinPoint.StaticPart joinPointPart = null;
    static {
        initAspectParts();
    }
    private static void initAspectParts() {
        Factory factory = new Factory("CallableURLSpan.java",CallableURLSpan.class);
        joinPointPart =  factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.host.view.richtext.CallableURLSpan","android.view.View","widget","","void"),30);
    }
}
