/*
 * Clickable text span that opens a FollowWXDialogFragment over the recharge fragment, with click
 * and dialog-show trace hooks. The static initializer builds the two join point static parts
 * before any instance exists. onClick builds a runtime join point for the click and either hands
 * it to the click aspects through a FollowWXDialogClosure or calls showFollowWXDialog directly.
 * showFollowWXDialog shows the dialog on the fragment's child fragment manager and reports the
 * show to PluginAgent.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FollowWXDialogSpan extends ClickableSpan {

    final RechargeDiamondSubFragment fragment;

    FollowWXDialogSpan(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, widget);
            // The aspect route is taken only when the span itself implements View.OnClickListener.
            // In that case the closure performs the show, and onClick returns without calling
            // showFollowWXDialog a second time.
            boolean isClickListener = this instanceof View.OnClickListener;
            if (isClickListener) {
                PluginAgent.aspectOf().onClick(joinPoint);
            }
            if (isClickListener) {
                LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                Object[] state = {this, widget, joinPoint};
                clickAspect.onClick(new FollowWXDialogClosure(state).linkClosureAndJoinPoint(69648));
                return;
            }
            showFollowWXDialog(this, widget, joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showFollowWXDialog(FollowWXDialogSpan span, View widget, JoinPoint joinPoint) {
        final BaseDialogFragment dialog = new FollowWXDialogFragment();
        // Uses the child fragment manager, so the dialog belongs to the recharge fragment rather
        // than to its activity.
        FragmentManager childFragmentManager = span.fragment.getChildFragmentManager();

        JoinPoint dialogShowJoinPoint = Factory.makeJP(showDialogJoinPoint, span, dialog, childFragmentManager, "");
        try {
            dialog.show(childFragmentManager, "");
        } finally {
            PluginAgent.aspectOf().afterDFShow(dialogShowJoinPoint);
        }
    }

    // Rethrows any throwable from the aspect unchanged, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static JoinPoint.StaticPart showDialogJoinPoint;
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Both static parts name RechargeDiamondSubFragment.java as their source:
        // showDialogJoinPoint describes the call to show(FragmentManager, String), and
        // clickJoinPoint describes the execution of onClick(View).
        Factory factory = new Factory("RechargeDiamondSubFragment.java", FollowWXDialogSpan.class);
        showDialogJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.common.pay.ui.FollowWXDialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 312);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.common.pay.ui.RechargeDiamondSubFragment$3", "android.view.View", "widget", "", "void"), 311);
    }
}
