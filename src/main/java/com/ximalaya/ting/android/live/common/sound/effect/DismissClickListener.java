/*
 * Dismisses the sound mix console dialog on a click, after routing the click through two tracing
 * aspects. onClick builds a join point from the static part prepared when the class loads, reports
 * it to PluginAgent, then hands a closure to LambdaViewClickAspectJ, whose proceed reaches
 * dismissDialog.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final LiveHostSoundMixConsoleDialogFragment fragment;

    DismissClickListener(LiveHostSoundMixConsoleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The closure's state order must match the casts in DismissClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new DismissClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so any throwable from the aspects is
            // rethrown as it is.
            throw sneakyThrow(throwable);
        }
    }

    static final void dismissDialog(DismissClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.dismiss();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveHostSoundMixConsoleDialogFragment.java", DismissClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.sound.effect.LiveHostSoundMixConsoleDialogFragment$1", "android.view.View", "v", "", "void"), 103);
    }

    // Rethrows any throwable from the aspect unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
}
