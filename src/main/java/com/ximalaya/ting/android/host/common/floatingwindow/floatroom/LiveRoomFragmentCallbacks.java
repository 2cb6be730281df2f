/*
 * Watches fragments in the ManageFragment's child manager. When a live-room fragment is created,
 * the cached window of its activity is hidden. When any fragment is destroyed, showWindowFor
 * re-evaluates that activity, which can show the window again once the live room is gone.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

class LiveRoomFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Built once in the static block and handed to LogAspect after the stack trace is printed.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;
    final FloatingWindowManager manager;

    static {
        initPointcut();
    }

    LiveRoomFragmentCallbacks(FloatingWindowManager manager) {
        this.manager = manager;
    }

    // AspectJ join point for the printStackTrace call in onFragmentCreated
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FloatingWindows.java", LiveRoomFragmentCallbacks.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 67);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        try {
            ILiveAppFunctionAction action = (ILiveAppFunctionAction) Router.getLiveActionRouter().getFunctionAction();
            if(action.isLiveRoomFragment(f)) {
                // Only hides a window that already exists; if none is cached for this activity,
                // nothing is created.
                FloatingWindow window = this.manager.windows.get(f.getActivity());
                if (window != null)
                    window.hide();
            }
        } catch (Exception e) {
            // Router or cast failures are printed and reported, then swallowed, so fragment
            // creation carries on.
            JoinPoint jp = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(jp);
            }
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        // f.getActivity() may be null; showWindowFor returns null for that, so a detached fragment
        // causes no window change.
        if (f != null) {
            this.manager.showWindowFor(f.getActivity());
        }
    }
}
