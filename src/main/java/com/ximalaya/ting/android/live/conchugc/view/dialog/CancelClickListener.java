/*
 * Handles the invite dialog's cancel button. onClick builds a join point, reports it to
 * PluginAgent, then hands a CancelClickClosure to LambdaViewClickAspectJ, which calls
 * handleCancelClick. The handler ignores clicks that OneClickHelper rejects. It dismisses without
 * sending anything when there is no message manager or no network, and otherwise sends the
 * invite-reject request and then dismisses.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    final InviteJoinMicDialog dialog;

    CancelClickListener(InviteJoinMicDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // clickJoinPoint is assigned in the static initializer, so it is set before any click
            // arrives.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The element order must match the casts in CancelClickClosure.run: listener, view,
            // join point.
            Object[] state = {this, v, point};
            clickAspect.onClick(new CancelClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // View.OnClickListener.onClick declares no checked exceptions, so any throwable from
            // the tracing calls or the closure is passed to sneakyThrow and propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }
    static final void handleCancelClick(CancelClickListener in, android.view.View v, org.aspectj.lang.JoinPoint jp) {
        // When OneClickHelper reports false, nothing is sent and the dialog stays open.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (in.dialog.mEntMessageManager == null) {
            in.dialog.dismiss();
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast(R.string.host_network_error);
            in.dialog.dismiss();
            return;
        }
        // The request is only fired here and the dialog closes at once; a failure shows up later
        // only as a toast from CancelInviteCallback.
        in.dialog.mEntMessageManager.reqInviteRejectReq(new CancelInviteCallback(in));
        in.dialog.dismiss();
    }

    /**
     * Declared before the static block, so its null initializer runs first and the block's
     * assignment is not overwritten.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InviteJoinMicDialog.java", CancelClickListener.class);
        clickJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.view.dialog.InviteJoinMicDialog$2", "android.view.View", "v", "", "void"), 129);
    }

    // 不经声明地重新抛出原异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
