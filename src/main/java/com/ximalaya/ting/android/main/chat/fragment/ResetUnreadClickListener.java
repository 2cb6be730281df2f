/*
 * Turns a click on the session list title bar's right-hand action into a reset-unread broadcast.
 * onClick builds a join point from clickJoinPoint and reports it to PluginAgent. It then passes
 * LambdaViewClickAspectJ a ClickClosure holding this listener, the view and that join point, which
 * are the same three values handleClick takes. handleClick posts true under the LiveEventBus key
 * "main_chat_reset_unread_news".
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ResetUnreadClickListener implements View.OnClickListener {
    final TitleBarSessionListFragment fragment;
    /**
     * The explicit null initializer runs before the static block below, in textual order, so that
     * block must stay after this declaration or it would be overwritten with null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static  void initJoinPoints() {
        Factory factory = new Factory("TitleBarSessionListFragment.java", ResetUnreadClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.TitleBarSessionListFragment$1", "android.view.View", "v", "", "void"), 54);
    }

    static {
        initJoinPoints();
    }

    ResetUnreadClickListener(TitleBarSessionListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            ClickClosure closure = new ClickClosure(new Object[]{this, v, joinPoint});
            aspect.onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(ResetUnreadClickListener outer, View v, JoinPoint joinPoint) {
        LiveEventBus.get("main_chat_reset_unread_news").post(true);
    }

    // Rethrows any throwable without declaring it, since the woven click advice may throw checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
