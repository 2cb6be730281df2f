/*
 * Handles the close-button click for the login-reward dialog. onClick builds a join point from the
 * static clickPoint and reports it to PluginAgent. It then passes LambdaViewClickAspectJ a closure
 * holding this listener, the view and the join point. The closure's run calls handleClick, which
 * dismisses the held fragment.
 */
package com.ximalaya.ting.android.main.coin.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

 class CloseClickListener implements View.OnClickListener {

	final LoginAndGetCoinFragment fragment;

	CloseClickListener(LoginAndGetCoinFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Declared above the static block, so its null initializer runs first and the value assigned
	 * in initJoinPoints is kept.
	 */
	private static JoinPoint.StaticPart clickPoint = null;
	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("LoginAndGetCoinFragment.java", CloseClickListener.class);
		clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.coin.fragment.LoginAndGetCoinFragment$1", "android.view.View", "v", "", "void"), 68);
	}
	static final void handleClick(CloseClickListener closeClickListener, View view, JoinPoint joinPoint){

		// Dismissing while allowing state loss avoids an exception if the click arrives after the
		// fragment's state was saved.
		closeClickListener.fragment.dismissAllowingStateLoss();
	}



	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
			PluginAgent.aspectOf().onClick(point);
			LambdaViewClickAspectJ.aspectOf().onClick(new AroundClosure(new Object[]{this, v, point}){

				@Override
				public Object run(Object[] obj) {
					Object[] obj2 = this.state;
					// Casts back the three objects packed into the closure's state array, in the
					// same order: listener, view, join point.
					CloseClickListener.handleClick((CloseClickListener) obj2[0], (View) obj2[1], (JoinPoint) obj2[2]);
					return null;
				}
			}.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Any throwable, checked or not, leaves unchanged through the helper below.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
