/*
 * Click listener that SetNavTitleClickableAction installs on the title text; each click reports
 * success to the JS callback stored here. onClick does not respond itself. It first hands a join
 * point to PluginAgent, then passes LambdaViewClickAspectJ an OnClickClosure whose run calls
 * performSuccessCallback. The reply is sent when that closure runs.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import android.view.View;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClickableTitleListener implements View.OnClickListener {
    final SetNavTitleClickableAction owner;
    final BaseJsSdkAction.ActionCallback callback;



    ClickableTitleListener(SetNavTitleClickableAction owner, BaseJsSdkAction.ActionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order (listener, view, join point) must match the casts in
            // OnClickClosure.run, or the closure fails with ClassCastException.
            OnClickClosure closure = new OnClickClosure(new Object[]{this, view, joinPoint});
            LambdaViewClickAspectJ.aspectOf().onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspects, checked or not, propagates unchanged. The throw
            // keyword is never reached, because rethrowUnchecked always throws.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Answers the JS callback captured when the listener was created, so every click sends another
     * success response to the same callback.
     */
    static final void performSuccessCallback(ClickableTitleListener listener, View view, JoinPoint joinPoint){
        listener.callback.respond(NativeResponse.success());
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked and never fails, so the original Throwable
        // is thrown as is, with no wrapper.
        throw (T) thrown;
    }


    private static void initStaticParts() {
        Factory factory = new Factory("SetNavTitleClickableAction.java", ClickableTitleListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.hybrid.provider.nav.SetNavTitleClickableAction$1", "android.view.View", "v", "", "void"), 45);
    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticParts();
    }
}
