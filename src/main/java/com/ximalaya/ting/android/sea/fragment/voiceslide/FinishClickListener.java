/*
 * Click listener that closes the fragment. onClick builds a join point for the click, reports it
 * to the tracing plugin agent, and then wraps the real work in a FinishClickClosure handed to the
 * lambda click aspect. The closure's run calls handleFinishClick, which finishes the fragment.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FinishClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VoiceSlideFragment fragment;

    static {
        ajc$preClinit();
    }

    FinishClickListener(VoiceSlideFragment context) {
        this.fragment = context;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("VoiceSlideFragment.java", FinishClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideFragment$2",
                "android.view.View", "v", "", "void"), 184);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Order must stay listener, view, join point, because FinishClickClosure.run casts the
            // entries by index.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new FinishClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleFinishClick(FinishClickListener ajc$this,View v, JoinPoint ajc$tjp_0) {
        ajc$this.fragment.finishFragment();
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping. T is inferred as an
     * unchecked type at the call site, and the RuntimeException return type only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
