/*
 * Shows a centered dialog that asks the user to turn on system notifications. initUi wires three
 * buttons to this fragment and raises the static isShowing flag. Each click goes to the tracing
 * agent, then through a click aspect, which reaches handleClick by way of OnClickClosure.
 * handleClick may open the system notification settings, and it dismisses for each of the three
 * ids. Dismissing clears isShowing and stores the current time for the current user.
 */
package com.ximalaya.ting.android.host.common.systemnotification;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OpenSystemNotificationFragment extends BaseCustomDialogFragment implements View.OnClickListener {
    /**
     * Static, so every instance in the process shares it; initUi sets it true and
     * dismissAllowingStateLoss sets it false.
     */
    public static boolean isShowing = false;

    public static long getPromptInterval() {
        // Milliseconds: 10 * 60 * 1000 = 600000 (ten minutes) when isDebug is set, otherwise 24 *
        // 60 * 60 * 1000 = 86400000 (one day).
        return ConstantsOpenSdk.isDebug ? 10 * 60 * 1000 : 24 * 60 * 60 * 1000;
    }

    @Override
    protected void initUi(View view, Bundle savedInstanceState) {
        // All three views send clicks to onClick below, which tells them apart by id in
        // handleClick.
        View notificationView = findViewById(R.id.host_open_notification);
        notificationView.setOnClickListener(this);
        DrawableUtil.setPurpleRoundBackground(notificationView);
        View notificationCloseView = findViewById(R.id.host_open_notification_close);
        notificationCloseView.setOnClickListener(this);
        findViewById(R.id.host_not_open_notification).setOnClickListener(this);
        isShowing = true;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        isShowing = false;
        // Written on each call here, whichever of the three buttons led to it, so the stored value
        // is the time of the latest dismissal.
        SharedPreferencesUserUtil.forCurrentUser(mActivity).putLong("key_conch_open_notification_setting", System.currentTimeMillis());
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_common_fra_open_system_notification;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams dialogParams = super.getCustomLayoutParams();
        dialogParams.gravity = Gravity.CENTER;
        dialogParams.styleRes = R.style.host_top_action_dialog;
        dialogParams.animationsRes = R.anim.host_dialog_fade_in;
        // Outside touches do not cancel it, so the dialog closes through the buttons that call
        // dismissAllowingStateLoss.
        dialogParams.canceledOnTouchOutside = false;
        dialogParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialogParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        return dialogParams;
    }

    /**
     * Static description of onClick's execution, built once when the class loads and reused to
     * make each click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static {
        initJoinPoint();}

    private static void initJoinPoint(){
        Factory factory = new Factory("OpenSystemNotificationFragment.java", OpenSystemNotificationFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.common.systemnotification.OpenSystemNotificationFragment", "android.view.View", "v", "", "void"), 50);}


    @Override
    public void onClick(View v) {
        try {
            // Join point for this click, with this fragment as both this and target and the view
            // as the argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // the click itself runs in handleClick, reached through the closure
            LambdaViewClickAspectJ.aspectOf().onClick(new OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the aspects, checked ones included, leave onClick unchanged,
            // since onClick can declare none.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the fragment passed in; it dispatches on the view id,
     * and any other id leaves the dialog open.
     */
    static final void handleClick(OpenSystemNotificationFragment openSystemNotificationFragment, View v, JoinPoint jp) {
        if (v.getId() == R.id.host_open_notification) {
            // Opens the settings screen first and then dismisses, which also records the
            // timestamp.
            DeviceUtil.goToNotifyCationSettingsUi(openSystemNotificationFragment.mActivity);
            openSystemNotificationFragment.dismissAllowingStateLoss();
        } else if (v.getId() == R.id.host_open_notification_close) {
            openSystemNotificationFragment.dismissAllowingStateLoss();
        } else if (v.getId() == R.id.host_not_open_notification) {
            openSystemNotificationFragment.dismissAllowingStateLoss();
        }
    }

    // rethrows any throwable from the aspect unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
