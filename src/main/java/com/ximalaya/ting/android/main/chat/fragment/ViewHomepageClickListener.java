/*
 * Handles the view-homepage item of the chat popup menu. onClick builds a join point from a static
 * part prepared at class load and gives it to the PluginAgent click aspect. It then hands a
 * ViewHomepageClickClosure to LambdaViewClickAspectJ. The closure's run() is the only caller of
 * viewHomepage, which closes the popup, logs the click and opens the space page for the fragment's
 * talkUid. If opening fails, the exception is printed inside a wrapper that passes a second join
 * point to LogAspect.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewHomepageClickListener implements android.view.View.OnClickListener {
    /**
     * Describes the printStackTrace call in viewHomepage's catch block; it is set by the static
     * initializer along with onClickPoint.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;
    /**
     * Used by onClick; class initialization sets it before any click can arrive.
     */
    private static JoinPoint.StaticPart onClickPoint = null;
    final MoreMenuClickListener owner;
    final PopupWindow popup;

    /**
     * 类构造
     */
    ViewHomepageClickListener(MoreMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", ViewHomepageClickListener.class);
        // Describes a call to Exception.printStackTrace(); the trailing integer is passed to
        // makeSJP unchanged.
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1950);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$24$1",
                "android.view.View", "v", "", "void"), 1944);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        try {
            // Records this listener as this and target, and the clicked view as the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            // viewHomepage runs only through this closure; if the aspect never invokes it, the
            // popup stays open and no page opens.
            aspect.onClick(new ViewHomepageClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects leaves unchanged, even a checked one that onClick
            // cannot declare.
            throw rethrow(throwable);
        }
    }

    static {
        initJoinPoints();
    }

    static final void viewHomepage(ViewHomepageClickListener listener, View view, JoinPoint joinPoint) {
        // The popup is closed first, so it is gone even when opening the page fails below.
        listener.popup.dismiss();
        XMTraceEvents.trackClick(6020, "chatDialogBox", "more", "button", "viewHomepage");
        //跳转用户主页
        try {
            // Any exception from the registry, the page factory or startFragment is caught and
            // printed, and none reaches the click handler.
            BaseFragment2 fragment = MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(listener.owner.fragment.talkUid);
            listener.owner.fragment.startFragment(fragment);
        } catch (Exception e) {
            // This join point uses the listener rather than this, because viewHomepage is static;
            // it is built before printing so that the finally block always has it.
            JoinPoint tracePoint = Factory.makeJP(printStackTracePoint, listener, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(tracePoint);
            }
        }
    }

    /**
     * The cast to T is erased, so the throwable is rethrown as it is; the RuntimeException return
     * type only lets onClick write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
