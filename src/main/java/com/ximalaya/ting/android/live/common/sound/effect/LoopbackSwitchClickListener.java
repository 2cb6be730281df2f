/*
 * Toggles in-ear loopback in the host sound mix dialog when its switch is clicked. A click is
 * first reported to PluginAgent, then passed as a closure to LambdaViewClickAspectJ, whose proceed
 * reaches toggleLoopback. The toggle state lives in the fragment, which this listener reads and
 * writes, and the button and callback are updated from it.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.monitor.PhoneCallNetworkAndHeadSetStateMonitor;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoopbackSwitchClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint = null;
    final LiveHostSoundMixConsoleDialogFragment fragment;

    LoopbackSwitchClickListener(LiveHostSoundMixConsoleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order must match the casts in LoopbackClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new LoopbackClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void toggleLoopback(LoopbackSwitchClickListener listener, View v, JoinPoint joinPoint) {
        LiveHostSoundMixConsoleDialogFragment fragment = listener.fragment;
        // Acts only when OneClickHelper accepts the click for this view; otherwise nothing
        // changes.
        if (OneClickHelper.getInstance().onClick(v)) {
            // Without a headset the flag, button and callback stay untouched, and only a failure
            // toast shows.
            if (!PhoneCallNetworkAndHeadSetStateMonitor.isHeadsetConnected(fragment.getActivity())) {
                CustomToast.showFailToast("耳机未插入");
                return;
            }
            // The flag is flipped first so the button, log and callback all see the new value:
            // false becomes true, and onEnableLoopbackChanged(true) follows.
            fragment.loopbackOn = !fragment.loopbackOn;
            fragment.updateLoopbackButton(fragment.loopbackOn);
            LiveHelper.Logger2.log("Switch clicked: " + fragment.loopbackOn);
            // A null callback still leaves the flag and button updated.
            if (fragment.callback != null) {
                fragment.callback.onEnableLoopbackChanged(fragment.loopbackOn);
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveHostSoundMixConsoleDialogFragment.java", LoopbackSwitchClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.sound.effect.LiveHostSoundMixConsoleDialogFragment$2", "android.view.View", "v", "", "void"), 117);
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
