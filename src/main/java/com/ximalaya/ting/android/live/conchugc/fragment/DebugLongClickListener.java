/*
 * Long-click handler on the home fragment that, only in debug builds, opens the song home item
 * fragment obtained through the live action router. Each long click is first reported to the
 * PluginAgent tracking aspect as a join point. Any exception from the router or from starting the
 * fragment is printed and then reported to the remote-log aspect. The static parts describing both
 * join points are built once in the class initializer.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Package: com.ximalaya.ting.android.live.conchugc.fragment
 * Description: debug模式下长按打开K歌首页
 */
class DebugLongClickListener implements View.OnLongClickListener {

    /**
     * Describes the printStackTrace call site and is used to build the join point passed to the
     * remote-log aspect.
     */
    private static JoinPoint.StaticPart printStackTraceStaticPart = null;
    private static JoinPoint.StaticPart onLongClickStaticPart = null;

    final EntHomeFragment fragment;

    static {
        initStaticParts();
    }

    DebugLongClickListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EntHomeFragment.java", DebugLongClickListener.class);
        printStackTraceStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 431);
        onLongClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHomeFragment$7",
                        "android.view.View", "v", "", "boolean"), 426);
    }

    @Override
    public boolean onLongClick(View v) {
        JoinPoint point = Factory.makeJP(onLongClickStaticPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(point);
        // Outside debug builds the long click is still tracked and consumed but does nothing else.
        if (ConstantsOpenSdk.isDebug) {
            try {
                BaseFragment2 itemFragment = Router.getLiveActionRouter().getFragmentAction().newKtvHomeItemFragment();
                fragment.startFragment(itemFragment);
            } catch (Exception e) {
                JoinPoint logPoint = Factory.makeJP(printStackTraceStaticPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogAspect.aspectOf().afterPrintStackTrace(logPoint);
                }
            }
        }
        // Returning true consumes the long click, so no normal click follows it.
        return true;
    }
}
