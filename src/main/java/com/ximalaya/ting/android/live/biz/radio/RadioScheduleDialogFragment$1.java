/*
 * Click listener for the dialog's favorite label, with tracing and click aspects wrapped around
 * it. onClick first reports the join point to PluginAgent. It then hands a closure to
 * LambdaViewClickAspectJ, whose around advice runs onClick_aroundBody0. That body drops repeated
 * taps through OneClickHelper and routes logged-out users to login. Otherwise it either asks
 * before unfavoriting or toggles directly, then records a tracking click.
 */
package com.ximalaya.ting.android.live.biz.radio;

import android.view.Gravity;
import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RadioScheduleDialogFragment$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final RadioScheduleDialogFragment fragment;

     RadioScheduleDialogFragment$1(RadioScheduleDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static so the closure can call it with the listener passed in explicitly rather than as
     * this.
     */
    static final void onClick_aroundBody0(RadioScheduleDialogFragment$1 listener, View v, JoinPoint joinPoint) {
        if (OneClickHelper.getInstance().onClick(v)) {
            if (!UserInfoMannage.hasLogined()) {
                listener.fragment.dismiss();
                // The dialog is dismissed first, and the login runnable is posted 200 ms later on
                // the main handler. The return skips the toggle and the tracking click.
                ThreadUtil.getMainHandler().postDelayed(new RadioScheduleDialogFragment$1$1(listener), 200L);
                return;
            }

            // A null mScheduleInfo falls to the else branch, where favoriteOrNot returns early, so
            // nothing is sent.
            if (listener.fragment.mScheduleInfo != null && listener.fragment.mScheduleInfo.favorite) {
                new ConfirmDialog(listener.fragment.mActivity).setTitleVisibility(false)
                .setMessage("是否取消收藏房间？")
                .setMsgGravity(Gravity.CENTER)
                .setCancelBtn("取消")
                .setOkBtn("确定", new RadioScheduleDialogFragment$1$2(listener))
                .showConfirm();
            } else {
                listener.fragment.favoriteOrNot();
            }

            // Runs right after the dialog is shown or the request is issued. In the dialog case
            // the user has not confirmed yet, so the tracked state is the one shown at the moment
            // of the click.
            listener.fragment.trackFavoriteClick();
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RadioScheduleDialogFragment.java", RadioScheduleDialogFragment$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.radio.RadioScheduleDialogFragment$1", "android.view.View", "v", "", "void"), 104);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The closure carries this listener, the view and the join point; the aspect decides
            // when to run the body.
            clickAspect.onClick(new RadioScheduleDialogFragment$1$OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave onClick undeclared. The
     * RuntimeException return type exists only so callers can write "throw rethrow(...)"; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
