/*
 * Handles a settings button click through AspectJ tracing. onClick builds a join point from the
 * static part and lets PluginAgent record it. It then passes a SettingLogoutClickClosure to
 * LambdaViewClickAspectJ, which runs handleLogoutClick when it proceeds. That handler calls
 * finishMy on the activity when it is a MainActivity, removes the last bound phone info and
 * records a page click event.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class SettingLogoutClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    final SettingFragment fragment;

    SettingLogoutClickListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("SettingFragment.java",
                SettingLogoutClickListener.class);
        staticPart = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1",
                        "onClick",
                        "com.ximalaya.ting.android.main.fragment.SettingFragment$1",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                143);
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener is passed as both this and the target, with the view as the only
            // argument, matching the single View parameter in the static signature.
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ
                    .aspectOf()
                    .onClick(new SettingLogoutClickClosure(new Object[]{this,
                            v,
                            point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable, checked ones included, leave onClick unwrapped, even though the
            // interface method declares none.
            throw rethrowUnchecked(throwable);
        }
    }

    static final void handleLogoutClick(SettingLogoutClickListener listener, View v, JoinPoint joinPoint) {
        // getActivity may be null or another activity type; instanceof rules out both, and the
        // later steps run either way.
        if (listener.fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) listener.fragment.getActivity()).finishMy();
        }
        ToolUtil.removeLastBindPhoneInfo();
        new UserTracking("设置", "button").setItemId("退出应用").statIting("event", "pageClick");
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
