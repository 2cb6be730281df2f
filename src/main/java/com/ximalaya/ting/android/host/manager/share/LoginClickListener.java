/*
 * Handles the share dialog's login prompt. A click takes the same tracing path as the cancel
 * button: PluginAgent gets a join point, then LambdaViewClickAspectJ gets a LoginClickClosure
 * whose run calls gotoLogin. gotoLogin opens login from the dialog's activity, records a toLogin
 * event and dismisses the dialog.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginClickListener implements View.OnClickListener {
	final ShareDialog dialog;
	LoginClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
			Object[] args = {this, view, joinPoint};
			clickAspect.onClick(new LoginClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Checked throwables pass through unchanged by way of the generic cast in rethrow.
			throw rethrow(throwable);
		}
	}
	
	static final void gotoLogin(LoginClickListener loginClickListener, View view,JoinPoint joinPoint){
		// Without an activity the login screen is not opened, but the event is still recorded and
		// the dialog still dismissed.
		Activity activity = loginClickListener.dialog.activity;
		if (activity != null) {
			UserInfoMannage.gotoLogin(activity);
		}

		new UserTracking().setSrcModule("去登陆").statIting("event", "toLogin");
		
		loginClickListener.dialog.dismiss();
	}

	private static JoinPoint.StaticPart clickJoinPoint = null;
	private static void initPointCuts() {
		Factory joinPointFactory = new Factory("ShareDialog.java", LoginClickListener.class);
		clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ShareDialog$4", "android.view.View", "v", "", "void"), 611);
	}

	static {
		initPointCuts();
	}

	// 不声明受检异常地原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
