/*
 * Forwards taps on a guard chat item to the guard-click listener of the item's adapter, after
 * passing each click through two tracing aspects. onClick builds a join point from the static part
 * made at class load, and dispatchGuardClick does the forwarding, stopping quietly when any link
 * is missing.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class GuardClickListener implements View.OnClickListener {

    /**
     * Shared by all instances and set once in the static block, so every onClick can build its
     * join point without rebuilding the signature.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final GuardItemView itemView;

    static {
        initStaticParts();
    }

    GuardClickListener(GuardItemView itemView) {
        this.itemView = itemView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("GuardItemView.java", GuardClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.chat.item.GuardItemView$1",
                        "android.view.View", "v", "", "void"), 34);
    }

    // Click tracing: the actual handling runs in dispatchGuardClick through the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new ItemClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Looks up holder, adapter and listener at tap time rather than when the listener was made; a
     * null at any step ends the click with no effect, otherwise the adapter, view and current data
     * position are passed on.
     */
    static final void dispatchGuardClick(GuardClickListener listener, View v, JoinPoint point) {
        if(listener.itemView.holder == null || listener.itemView.holder.getAdapter() == null) {
            return;
        }
        BaseAdapter.IOnItemGuardClickListener guardClickListener = listener.itemView.holder.getAdapter().getGuardClickListener();
        if(guardClickListener == null) {
            return;
        }
        guardClickListener.onItemGuardClick(listener.itemView.holder.getAdapter(), v, listener.itemView.getDataPosition());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
