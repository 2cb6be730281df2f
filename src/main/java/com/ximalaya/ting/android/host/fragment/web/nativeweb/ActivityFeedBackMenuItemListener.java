/*
 * Opens the feedback page through the main action router when its menu item is clicked, but only
 * while the handler's fragment is attached to an Activity. Any exception from routing or starting
 * the fragment is printed and then handed to LogAspect, so a failed click is logged instead of
 * propagating.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

class ActivityFeedBackMenuItemListener implements MenuItemHolder.OnMenuItemClickedListener {

    final NativeHybridHandler nativeHybridHandler;

    ActivityFeedBackMenuItemListener(NativeHybridHandler nativeHybridHandler) {
        this.nativeHybridHandler = nativeHybridHandler;
    }

    /**
     * Static description of the printStackTrace call site. It is built once when the class loads
     * and reused for each caught exception.
     */
    private static JoinPoint.StaticPart printStackTracePoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyNativeHybridHandler.java", ActivityFeedBackMenuItemListener.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 87);
    }

    @Override
    public void onMenuItemClicked() {
        // A detached fragment has no Activity to host the new page, so the click is ignored.
        if (nativeHybridHandler.fragment.getActivity() == null) {
            return;
        }
        try {
            nativeHybridHandler.fragment.startFragment(Router.getMainActionRouter().getFragmentAction().newFeedBackMainFragment());
        } catch (Exception e) {
            // The join point bundles this listener and the exception so LogAspect can record them
            // after the trace is printed.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Placed in finally so the log hook runs even if printing the trace throws.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
