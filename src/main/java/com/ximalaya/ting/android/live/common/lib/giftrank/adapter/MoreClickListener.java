/*
 * Passes each click to two aspect singletons. PluginAgent first gets a join point built from a
 * static signature made once at class load. LambdaViewClickAspectJ then gets a
 * ShowMoreClickClosure that carries this listener, the view and that join point. onClickBody holds
 * the click's own effect, and any Throwable raised on the way is rethrown unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.adapter;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the rank list's "more" row: it tells the adapter's show-more listener.
 */
class MoreClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer below, before any click can build a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LiveGiftRankListAdapter adapter;

    static {
        ajc$preClinit();
    }

    MoreClickListener(LiveGiftRankListAdapter adapter) {
        this.adapter = adapter;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveGiftRankListAdapter.java", MoreClickListener.class);
        // The signature names LiveGiftRankListAdapter$1 as the declaring type, so aspects see the
        // click under that name rather than this class.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.live.common.lib.giftrank.adapter.LiveGiftRankListAdapter$1",
                        "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void onClick(View v) {
        try {
            // Built on every click, with this listener as both this and target and the view as the
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The order is this listener, the view, then the join point.
            Object[] state = {this, v, joinPoint};
            LambdaViewClickAspectJ.aspectOf().onClick(new ShowMoreClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Does nothing when no show-more listener has been set on the adapter.
     */
    static final void onClickBody(MoreClickListener listener, View v, JoinPoint joinPoint) {
        // The listener is read at click time, so one set after this object was made is still used.
        if (listener.adapter.showMoreClickListener != null) {
            listener.adapter.showMoreClickListener.showMoreClick();
        }
    }

    /**
     * Lets the catch above rethrow any Throwable, checked ones included, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates as is.
        throw (T) thrown;
    }
}
