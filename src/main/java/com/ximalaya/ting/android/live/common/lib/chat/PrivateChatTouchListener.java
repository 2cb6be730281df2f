/*
 * Click listener for the touch area inflated by PrivateChatShow.showPrivateChat, and a click
 * slides the panel out. onClick first reports a join point to PluginAgent. It then hands
 * LambdaViewClickAspectJ a PrivateChatClickClosure. The slide-out happens only in handleClick,
 * which is reached through that closure's run.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivateChatTouchListener implements View.OnClickListener {
    /**
     * Built once in the static block and combined with this listener and the clicked view on each
     * click.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final PrivateChatShow owner;

    static {
        initJoinPoints();
    }

    PrivateChatTouchListener(PrivateChatShow show) {
        this.owner = show;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrivateChatShow.java", PrivateChatTouchListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.chat.PrivateChatShow$2", "android.view.View", "v", "", "void"), 158);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            // The state array order must match the casts in PrivateChatClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new PrivateChatClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // Any Throwable, checked or not, leaves unchanged through rethrow instead of being
            // wrapped.
            throw rethrow(t);
        }
    }

    /**
     * The real click body. The view and join point travel with the closure but are not read here.
     */
    static final void handleClick(PrivateChatTouchListener listener, View v, JoinPoint point) {
        listener.owner.slideOut();
    }

    // 不受检地重新抛出切面调用声明的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables pass without a throws clause; the method
        // never returns normally.
        throw (T) thrown;
    }
}
