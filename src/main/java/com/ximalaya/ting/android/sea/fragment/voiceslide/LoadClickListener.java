/*
 * Click listener for a load action tied to a position given at construction. onClick builds a join
 * point, reports the click to the tracing plugin agent, and passes a LoadClickClosure to the
 * lambda click aspect; the closure's run calls handleLoadClick. There the stored position chooses
 * the action: 50 sends the user to login, and any other value asks the fragment to load data
 * again.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.View;

import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VoiceSlideFragment fragment;
    final int position;

    static {
        ajc$preClinit();
    }

    LoadClickListener(VoiceSlideFragment context, int position) {
        this.fragment = context;
        this.position = position;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("VoiceSlideFragment.java", LoadClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideFragment$7",
                "android.view.View", "v", "", "void"), 700);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Order must stay listener, view, join point to match the casts in
            // LoadClickClosure.run.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new LoadClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleLoadClick(LoadClickListener ajc$this,View v, JoinPoint ajc$tjp_0) {
        // Example: a listener built with position 50 opens login on every click, while one built
        // with 0 reloads the fragment's data.
        if (ajc$this.position == 50) {
            UserStateManager.gotoLogin();
        } else {
            ajc$this.fragment.loadData();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
