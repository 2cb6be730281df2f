/*
 * Click listener for a SlideRoomAdapter item holder that routes each click through tracking
 * aspects. onClick builds a join point for the click and notifies PluginAgent. It then wraps the
 * listener, view and join point in a ViewClickClosure and gives it to LambdaViewClickAspectJ; that
 * closure leads to the static handleClick.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ScrollHolderClickListener implements View.OnClickListener {

    ScrollHolderClickListener(SlideRoomAdapter.ItemViewHolder itemViewHolder1) {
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
            // The slot order of listener, view and join point is what ViewClickClosure reads back.
            aspect.onClick(new ViewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets onClick pass on any Throwable from the aspects, checked or not, without
            // wrapping, since onClick cannot declare checked exceptions.
            throw rethrow(throwable);
        }
    }


    static final void handleClick(ScrollHolderClickListener itemViewClickListener, View view,
                                  JoinPoint joinPoint) {

    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as-is; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once in the static block and shared by every instance and every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;


    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SlideRoomAdapter2.java", ScrollHolderClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.scrollroom.view.SlideRoomAdapter2$ScrollViewHolder$1", "android.view.View", "v", "", "void"), 164);
    }
}
