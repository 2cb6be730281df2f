/*
 * Switches the XMTraceApi trace service when a radio button in the settings group is checked.
 * onCheckedChanged wraps the call in a join point and gives it to PluginAgent. It then lets
 * AspectJAgent run a SettingRadioGroupClosure, which ends in handleCheckedChange. That method maps
 * the release, debug and uat button ids to trace services 2, 3 and 1.
 */
package com.ximalaya.ting.android.main.fragment;

import android.widget.RadioGroup;

import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class SettingTraceRadioListener implements RadioGroup.OnCheckedChangeListener {
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    final SettingFragment fragment;

    SettingTraceRadioListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("SettingFragment.java",
                SettingTraceRadioListener.class);
        staticPart = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1",
                        "onCheckedChanged",
                        "com.ximalaya.ting.android.main.fragment.SettingFragment$10",
                        "android.widget.RadioGroup:int",
                        "group:checkedId",
                        "",
                        "void"),
                957);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // checkedId is boxed with Conversions.intObject because join point arguments are
            // Objects; the closure unboxes it again.
            JoinPoint point = Factory.makeJP(staticPart,
                    this,
                    this,
                    group,
                    org.aspectj.runtime.internal.Conversions.intObject(checkedId));
            PluginAgent.aspectOf().rGOnCheckedChanged(point);
            AspectJAgent
                    .aspectOf()
                    .rGOnCheckedChanged(new SettingRadioGroupClosure(new Object[]{this,
                            group,
                            org.aspectj.runtime.internal.Conversions.intObject(checkedId),
                            point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows anything the advice throws without wrapping it, since the listener method
            // declares no exceptions.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Neither the RadioGroup nor the join point is read here; only checkedId decides the outcome.
     */
    static final void handleCheckedChange(SettingTraceRadioListener listener, RadioGroup test, int checkedId, JoinPoint joinPoint) {
        // Each branch checks this instance for null, so a missing instance turns the click into a
        // no-op.
        XMTraceApi xmTraceApi = XMTraceApi.getInstance();
        // Example: checking the debug button passes 3, while an id that matches none of the three
        // leaves the service unchanged.
        if (checkedId == R.id.main_trace_release) {
            if (xmTraceApi != null) {
                xmTraceApi.setTraceService(2);
            }
        } else if (checkedId == R.id.main_trace_debug) {
            if (xmTraceApi != null) {
                xmTraceApi.setTraceService(3);
            }
        } else if (checkedId == R.id.main_trace_uat) {
            if (xmTraceApi != null) {
                xmTraceApi.setTraceService(1);
            }
        }
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
