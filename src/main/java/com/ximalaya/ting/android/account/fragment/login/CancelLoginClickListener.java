/*
 * Click listener that cancels the login screen. Each click is first reported to PluginAgent. The
 * cancelling body is then packed into a CancelLoginClickClosure and handed to
 * LambdaViewClickAspectJ, so it runs only when that aspect proceeds the join point. One static
 * join-point descriptor, built by the class initializer, is shared by every click.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelLoginClickListener implements android.view.View.OnClickListener {

	final LoginFragment loginFragment;

	CancelLoginClickListener(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	/**
	 * Sets RESULT_CANCELED before finish() so the activity that started this screen receives a
	 * cancelled result.
	 */
	static final void cancelAndFinish(CancelLoginClickListener listener, View v, JoinPoint joinPoint) {
		listener.loginFragment.getActivity().setResult(Activity.RESULT_CANCELED);
		listener.loginFragment.getActivity().finish();
	}
	private static JoinPoint.StaticPart joinPointStaticPart = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints()
	{
		Factory factory = new Factory("LoginFragment.java", CancelLoginClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.login.LoginFragment$4", "android.view.View", "v", "", "void"), 251);
	}

	@Override
	public void onClick(View v)
	{
		try {
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart,this,this,v);
			PluginAgent.aspectOf().onClick(joinPoint);
			Object[] args = {this,v,joinPoint};
			LambdaViewClickAspectJ.aspectOf().onClick(new CancelLoginClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Throws any Throwable unchanged, checked or not; the RuntimeException return type only lets
	 * callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
