/*
 * Handles the invite dialog's confirm button. onClick creates a join point, reports it to
 * PluginAgent, and passes a ConfirmClickClosure to LambdaViewClickAspectJ, which ends up in
 * handleConfirmClick. The handler ignores clicks rejected by OneClickHelper. If the message
 * manager is null or the network is down, it only dismisses, showing a network-error toast in the
 * second case. Otherwise it sends the invite-connect request and dismisses.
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

class ConfirmClickListener implements View.OnClickListener {
    final InviteJoinMicDialog dialog;

    ConfirmClickListener(InviteJoinMicDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Relies on clickJoinPoint having been filled by the static block when the class
            // loaded.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Must stay in the order ConfirmClickClosure.run casts it: listener, view, join point.
            Object[] state = {this, v, point};
            clickAspect.onClick(new ConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so sneakyThrow rethrows whatever the
            // aspect calls raise without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleConfirmClick(ConfirmClickListener in, View v, org.aspectj.lang.JoinPoint jp) {
        // A false result from OneClickHelper ends the click with no request and no dismiss.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (in.dialog.mEntMessageManager == null) {
            in.dialog.dismiss();
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMainActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            in.dialog.dismiss();
            return;
        }

        // Only the request is sent here; its outcome reaches ConfirmInviteCallback after the
        // dialog has already been told to dismiss.
        in.dialog.mEntMessageManager.reqInviteConnect(new ConfirmInviteCallback(in));

        in.dialog.dismiss();
    }

    /**
     * Placed ahead of the static block so that the null initializer cannot overwrite the join
     * point the block assigns.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InviteJoinMicDialog.java", ConfirmClickListener.class);
        clickJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.view.dialog.InviteJoinMicDialog$1", "android.view.View", "v", "", "void"), 89);
    }

    // 不经声明地重新抛出原异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
