/*
 * Handles the share dialog's cancel button. onClick builds a join point from the static part made
 * at class load and reports it to PluginAgent. It then hands LambdaViewClickAspectJ a
 * CancelClickClosure, whose run calls cancelShare. cancelShare dismisses the dialog, records a
 * page-click event and, when the dialog has an activity, sends the cancel-share action as a local
 * broadcast.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
	final ShareDialog dialog;
	CancelClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		try {
			// clickJoinPoint is set by the static initializer, so it is non-null before any click
			// arrives.
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
			Object[] args = {this, view, joinPoint};
			clickAspect.onClick(new CancelClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// rethrow lets a checked Throwable leave onClick unchanged, although onClick declares
			// none.
			throw rethrow(throwable);
		}
	}
	
	static final void cancelShare(CancelClickListener cancelClickListener, View view,JoinPoint joinPoint){
		cancelClickListener.dialog.dismiss();
		new UserTracking().setSrcModule("selectSharePlatform").setItem("button")
		.setItemId("cancel").statIting("event", "pageClick");//取消分享

		Activity mActivity = cancelClickListener.dialog.activity;
		// LocalBroadcastManager needs a Context, so the broadcast is skipped when the dialog has
		// no activity; dismissal and tracking have already run.
		if (mActivity != null) {
			Intent intent = new Intent("com.ximalaya.android.ting.ACTION_CANCEL_SHARE_DIALOG");
			LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
		}
	}

	private static JoinPoint.StaticPart clickJoinPoint = null;
	private static void initPointCuts() {
		Factory joinPointFactory = new Factory("ShareDialog.java", CancelClickListener.class);
		clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ShareDialog$7", "android.view.View", "v", "", "void"), 903);
	}
	static {
		initPointCuts();
	}

	// 不声明受检异常地原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
