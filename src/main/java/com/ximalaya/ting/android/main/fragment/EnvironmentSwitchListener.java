/*
 * Handles picks in the server environment radio group of the settings screen: it maps the checked
 * button to an environment id, switches the request URLs, drops the cached HTTP DNS config, stores
 * the id and calls the fragment's refresh methods. onCheckedChanged only wraps this: it hands a
 * join point to PluginAgent, then packs the listener, group, boxed id and join point into an
 * EnvironmentSwitchClosure whose run passes them to switchEnvironment. The static join point part
 * is built once at class load and shared by all instances.
 */
package com.ximalaya.ting.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.sina.util.dnscache.DNSCache;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.hybrid.utils.ComponentCleaner;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class EnvironmentSwitchListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Settings fragment whose context, activity and methods switchEnvironment uses.
     */
    final SettingFragment fragment;

    EnvironmentSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }


    /** Builds the static join point part for onCheckedChanged.
     *  Called from the static initializer.
     */
    private static void initPointcuts() {
        // Method: method-execution : execution(* *.onCheckedChanged(..))
        Factory factory = new Factory("SettingFragment.java", EnvironmentSwitchListener.class);
        // The signature describes onCheckedChanged(RadioGroup, int) declared on the settings
        // fragment's class.
        pointcut = factory
                .makeSJP("method-execution",
                factory.makeMethodSig(
                        "1",
                        "onCheckedChanged",
                        "com.ximalaya.ting.android.main.fragment.SettingFragment$9",
                        "android.widget.RadioGroup:int",
                        "group:checkedId",
                        "",
                        "void"
                ),
                874);
    }

    private static JoinPoint.StaticPart pointcut = null;
    static {
        initPointcuts();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, radioGroup, Conversions.intObject(checkedId));
            PluginAgent.aspectOf().rGOnCheckedChanged(joinPoint);
            AspectJAgent agent = AspectJAgent.aspectOf();
            // Order must match what EnvironmentSwitchClosure.run unpacks: listener, group, id,
            // join point.
            Object[] state = {this, radioGroup, Conversions.intObject(checkedId), joinPoint};
            agent.rGOnCheckedChanged(new EnvironmentSwitchClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice threw without wrapping it, even checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    final static void switchEnvironment(final EnvironmentSwitchListener listener, RadioGroup radioGroup, int checkedId, org.aspectj.lang.JoinPoint joinPoint) {
        // Defaults to 1, so an id that matches none of the three buttons, such as -1 when the
        // group is cleared, is treated like the release button.
        int environmentId = 1;
        // Release maps to 1, debug to 4 and uat to 6; for example, checking the uat button stores
        // 6.
        if (checkedId == R.id.main_release) {
            environmentId = 1;
        } else if (checkedId == R.id.main_debug) {
            environmentId = 4;
        } else if (checkedId == R.id.main_uat) {
            environmentId = 6;
        }
        UrlConstants.getInstanse().switchOnline(environmentId);
        // Removes only the ConfigText key from the preferences file of the current process, main
        // or player; the other process's file is left as is.
        BaseApplication.getMyApplicationContext().getSharedPreferences(DNSCache.isMainProcess ? "HttpDNSConstantsJson_main" : "HttpDNSConstantsJson_player", Context.MODE_PRIVATE).edit().remove("ConfigText").apply();
        // Persists the id under key_request_environment so it is the value stored after this
        // switch.
        SharedPreferencesUtil.getInstance(listener.fragment.mContext).saveInt("key_request_environment", environmentId);
        listener.fragment.r();
        listener.fragment.v();
        if (listener.fragment.getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) listener.fragment.getActivity();
            new Bundle().putBoolean("tab_show_replace", true);
        }
        ComponentCleaner.clearLocalComponents();
        // b receives false only when the id is 1 (release or an unmatched button) and true for
        // debug and uat.
        if (environmentId == 1) {
            listener.fragment.b(false);
        } else {
            listener.fragment.b(true);
        }

    }

    // Rethrows throwables from the around advice without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates as is.
        throw (T) thrown;
    }
}
