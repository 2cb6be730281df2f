/*
 * Click listener for one row of a ListPopBuilder popup. Each click builds an AspectJ join point
 * and reports it to PluginAgent. It then passes a PopItemClickClosure to LambdaViewClickAspectJ,
 * and that closure leads to handleClick, which forwards the row position to the builder's item
 * listener. The static join-point part is built once when the class loads, before any click can
 * happen.
 */
package com.ximalaya.ting.android.host.view.popwindow;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class PopItemClickHandler implements View.OnClickListener {
    final PopWindow.ListPopBuilder owner;
    /**
     * Zero-based index of the row in the builder's item list, fixed when the handler is created.
     */
    final int position;

    PopItemClickHandler ( PopWindow.ListPopBuilder owner,
    int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new PopItemClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any throwable from the advice unchanged and unwrapped, checked
            // ones included.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The listener is read from the builder at click time, so a listener set after build() still
     * receives clicks. With no listener the click does nothing.
     */
    static final void handleClick(PopItemClickHandler res, View v, JoinPoint joinPoint) {
        if (res.owner.itemClickListener != null) {
            res.owner.itemClickListener.onItemClick(res.position);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart joinPointPart = null;
    static {
        initAspectParts();
    }
    private static void initAspectParts() {
        Factory factory = new Factory("PopWindow.java", PopItemClickHandler.class);
        joinPointPart =  factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onClick","com.ximalaya.ting.android.host.view.popwindow.PopWindow$ListPopBuilder$1","android.view.View","v","","void"),163);
    }
}
