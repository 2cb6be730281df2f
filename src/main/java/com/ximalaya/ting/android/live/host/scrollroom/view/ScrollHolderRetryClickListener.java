/*
 * Handles a further click on a SlideRoomAdapter item holder through the click aspects. onClick
 * creates a join point from this class's own static part and reports it to PluginAgent. It then
 * hands LambdaViewClickAspectJ a closure holding the listener, view and join point, which leads to
 * the static handleClick.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Same click routing as ScrollHolderClickListener, but it uses its own join point and
 * ScrollHolderRetryClickClosure.
 */
class ScrollHolderRetryClickListener implements View.OnClickListener {

    ScrollHolderRetryClickListener(SlideRoomAdapter.ItemViewHolder itemViewHolder1) {
        this.itemViewHolder = itemViewHolder1;
    }

    /**
     * Holder whose clicks this listener reports.
     */
    final SlideRoomAdapter.ItemViewHolder itemViewHolder;

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, point};
            // Slot order here must match what ScrollHolderRetryClickClosure reads: listener, view, join point.
            aspect.onClick(new ScrollHolderRetryClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspects throw, checked exceptions included, unchanged and
            // unwrapped, because onClick has no throws clause.
            throw rethrow(throwable);
        }
    }


    static final void handleClick(ScrollHolderRetryClickListener itemViewClickListener, View view,
                                  JoinPoint joinPoint) {

    }

    /**
     * Works through erasure: the cast to T is not checked at runtime, so the throwable passes out
     * as-is; the declared return type only lets "throw rethrow(...)" compile.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * A join point distinct from ScrollHolderClickListener's, so the two listeners report
     * different method signatures; it is created once when the class loads.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SlideRoomAdapter2.java", ScrollHolderRetryClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.scrollroom.view.SlideRoomAdapter2$ScrollViewHolder$2", "android.view.View", "v", "", "void"), 222);
    }
}
