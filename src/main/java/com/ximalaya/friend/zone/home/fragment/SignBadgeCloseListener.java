/*
 * Close-button click listener for SignBadgeFragment that routes each click through AspectJ
 * tracing. onClick builds a join point from a static part prepared once in the static initializer
 * and reports it to PluginAgent. It then hands a SignBadgeCloseClosure to LambdaViewClickAspectJ,
 * which runs handleCloseClick. That method finishes the fragment unless OneClickHelper rejects the
 * click.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignBadgeCloseListener implements View.OnClickListener {

    /**
     * Set by the static block before any instance exists; onClick builds every join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SignBadgeFragment fragment;

    static {
        initJoinPoint();
    }

    SignBadgeCloseListener(final SignBadgeFragment fragment) {
        this.fragment = fragment;
    }

    static final void handleCloseClick(final SignBadgeCloseListener signBadgeCloseListener, final View view, final JoinPoint joinPoint) {
        // A click that OneClickHelper rejects is ignored and the fragment stays open.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }

        signBadgeCloseListener.fragment.finishFragment();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SignBadgeFragment.java", SignBadgeCloseListener.class);
        // Describes the traced method as a public void onClick with one View parameter.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.friend.zone.home.fragment.SignBadgeFragment$1", "android.view.View", "v", "", "void"), 84);
    }

    @Override
    public void onClick(final View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state array order, listener then view then join point, must match the casts in
            // SignBadgeCloseClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new SignBadgeCloseClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspects, checked or not, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
