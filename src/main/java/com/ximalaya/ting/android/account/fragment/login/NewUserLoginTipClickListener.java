/*
 * Click listener for a button on the new-user login page. Each click builds a join point from the
 * static descriptor and reports it to PluginAgent, then passes a LoginClickWrapper closure to
 * LambdaViewClickAspectJ. The static trackAndShowLoginActivity holds the click body. It takes the
 * listener, view and join point as separate arguments, in the same order as the closure's state
 * array.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewUserLoginTipClickListener implements android.view.View.OnClickListener {
	final LoginFragment loginFragment;

	NewUserLoginTipClickListener(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	/**
	 * Only a LoginActivity host gets showNetworkErrorDialog; with any other host, or none, that
	 * call is skipped, while the tracking event below is recorded in every case.
	 */
	static final void trackAndShowLoginActivity(NewUserLoginTipClickListener listener, View v, JoinPoint joinPoint) {
		if (listener.loginFragment.getActivity() != null && listener.loginFragment.getActivity() instanceof LoginActivity) {
			((LoginActivity) listener.loginFragment.getActivity()).showNetworkErrorDialog();
		}
		new UserTracking().setSrcPage("新用户强制登录页").setSrcModule("roofTool").setItem("button").setItemId("先去逛逛").statIting("event", "pageClick");
	}
	/**
	 * Descriptor of the onClick execution, set once by the static initializer before any click can
	 * happen.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints()
	{
		Factory factory = new Factory("LoginFragment.java", NewUserLoginTipClickListener.class);
		joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.login.LoginFragment$3", "android.view.View", "v", "", "void"), 257);
	}

	@Override
	public void onClick(View v)
	{
		try {
			// Tracking runs first, then the body runs only through the closure. The args order
			// (listener, view, join point) must match the indexes read in
			// LoginClickWrapper.
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart,this,this,v);
			PluginAgent.aspectOf().onClick(joinPoint);
			Object[] args = {this,v,joinPoint};
			LambdaViewClickAspectJ.aspectOf().onClick(new LoginClickWrapper(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Throws the caught Throwable unchanged, without wrapping it, even when it is a checked
	 * exception.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
