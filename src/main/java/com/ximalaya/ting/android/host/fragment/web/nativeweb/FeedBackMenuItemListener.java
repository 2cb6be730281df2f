/*
 * Opens the feedback page through the main action router when its menu item is clicked. Unlike the
 * Activity-checking variant, it starts the fragment without checking attachment. Any exception
 * from the router or startFragment is printed and reported to LogAspect instead of propagating.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

class FeedBackMenuItemListener implements MenuItemHolder.OnMenuItemClickedListener {

    final NativeHybridHandler nativeHybridHandler;

    FeedBackMenuItemListener(NativeHybridHandler nativeHybridHandler) {
        this.nativeHybridHandler = nativeHybridHandler;
    }

    /**
     * Created once in the static initializer, before any click can need it.
     */
    private static JoinPoint.StaticPart printStackTracePoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyNativeHybridHandler.java", FeedBackMenuItemListener.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 65);
    }

    @Override
    public void onMenuItemClicked() {
        try {
            nativeHybridHandler.fragment.startFragment(Router.getMainActionRouter().getFragmentAction().newFeedBackMainFragment());
        } catch (Exception e) {
            // Pairs this listener with the caught exception so LogAspect receives both after the
            // trace is printed.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Runs in finally so logging happens even if printStackTrace itself throws.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
