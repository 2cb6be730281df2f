/*
 * Reacts to a settings switch by saving its checked state as the continue-play preference and
 * passing it to the player config and the player manager. onCheckedChanged builds a join point
 * from the static part that the class initializer creates once, hands it to PluginAgent, then
 * packs the listener, button, boxed flag and join point into a CompoundButtonCheckClosure that
 * AspectJAgent receives. saveContinuePlay takes those same four values, in the same order, as its
 * parameters.
 */
package com.ximalaya.ting.android.main.fragment;

import android.widget.CompoundButton;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BreakpointResumeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Settings fragment whose mContext is the context for all three writes in saveContinuePlay.
     */
    final SettingFragment fragment;

    BreakpointResumeListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    /** Builds the static join point part for onCheckedChanged.
     *  Called from the static initializer.
     */
    private static void initPointcuts() {
        // Method: method-execution : execution(* *.onCheckedChanged(..))
        Factory factory = new Factory("SettingFragment.java", BreakpointResumeListener.class);
        // Stored in the static field that onCheckedChanged reads; the signature describes
        // onCheckedChanged(CompoundButton, boolean) declared on the settings fragment's class, so
        // aspects see the callback under that type.
        pointcut = factory
                .makeSJP("method-execution",
                factory.makeMethodSig(
                        "1",
                        "onCheckedChanged",
                        "com.ximalaya.ting.android.main.fragment.SettingFragment$8",
                        "android.widget.CompoundButton:boolean",
                        "buttonView:isChecked",
                        "",
                        "void"),
                835);
    }

    /**
     * Shared by every instance and set once by the static block below, before any callback can
     * run.
     */
    private static JoinPoint.StaticPart pointcut = null;
    static {
        initPointcuts();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // isChecked is boxed through Conversions because the join point and the state array
            // hold only Objects.
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, buttonView, Conversions.booleanObject(isChecked));
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent agent = AspectJAgent.aspectOf();
            // Slot order (listener, button, flag, join point) matches saveContinuePlay's
            // parameters.
            Object[] state = {this, buttonView, Conversions.booleanObject(isChecked), joinPoint};
            agent.onCheckedChanged(new CompoundButtonCheckClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, leaves this method unwrapped,
            // although the listener interface declares no exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Writes the same flag to three places in turn: the persisted preference first, then the
     * player config, then the player manager. buttonView and joinPoint are not read.
     */
    final static void saveContinuePlay(final BreakpointResumeListener listener, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        SharedPreferencesUtil.getInstance(listener.fragment.mContext).saveBoolean("TINGMAIN_KEY_CONTINUE_PLAY", isChecked);
        XmPlayerConfig.getInstance(listener.fragment.mContext).setBreakpointResume(isChecked);
        XmPlayerManager.getInstance(listener.fragment.mContext).setBreakpointResume(isChecked);
    }

    // Rethrows throwables from the around advice without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
