/*
 * Click listener for the ok button of KickOutTimeSelectDialog. onClick builds a join point, lets
 * PluginAgent record it, then hands an OkClickClosure to LambdaViewClickAspectJ, and the closure's
 * run calls dismissAndConfirm. That method dismisses the dialog if one exists and then reports 15
 * for the first option, otherwise -1.
 */
package com.ximalaya.ting.android.live.conch.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OkButtonClickListener implements View.OnClickListener {
	final KickOutTimeSelectDialog dialog;
	/**
	 * Built once in the static block, so every click reuses the same static part.
	 */
	private static JoinPoint.StaticPart clickPointcut = null;
	
	static {
		initStaticPart();
	}
	
	private static void initStaticPart() {
		Factory factory = new Factory("KickOutTimeSelectDialog.java", OkButtonClickListener.class);
		clickPointcut = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog$1", "android.view.View", "v", "", "void"), 68);
	}
	
	OkButtonClickListener(KickOutTimeSelectDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		try {
			JoinPoint clickPoint = Factory.makeJP(clickPointcut, this, this, v);
			PluginAgent.aspectOf().onClick(clickPoint);
			LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
			// The state order must match OkClickClosure: listener, view, join point.
			ProceedingJoinPoint proceedingPoint = new OkClickClosure(new Object[]{
					this, v,
					clickPoint
			}).linkClosureAndJoinPoint(69648);
			clickAspect.onClick(proceedingPoint);
		} catch (Throwable thrown) {
			// Rethrows any throwable unchanged, checked ones included.
			throw rethrow$(thrown);
		}
	}
	
	static final void dismissAndConfirm(OkButtonClickListener l, View v, JoinPoint tag) {
		// Dismissal comes before the callback, so the callback runs with the dialog already
		// closed; a null dialog or callback skips its step.
		if (l.dialog.dialog != null) {
			l.dialog.dialog.dismiss();
		}
		if (l.dialog.okCallback != null) {
			l.dialog.okCallback.onClick(l.dialog.firstSelected ? 15 : -1);
		}
	}
	
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
