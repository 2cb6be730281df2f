/*
 * Cancel button listener for the report dialog. onClick builds a join point, reports the click to
 * PluginAgent, and then hands a DismissClickClosure to LambdaViewClickAspectJ, which runs
 * dismissDialog to close the fragment. The view and join point are carried for the closure;
 * dismissDialog uses only the fragment.
 */
package com.ximalaya.ting.android.main.complaint;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener{
	final ComplaintFragment fragment;

	DismissClickListener(ComplaintFragment f){
		fragment = f;
	}

	/**
	 * Static so that the closure can call it with the listener passed as its first argument.
	 */
	static final void dismissDialog(DismissClickListener stack, View view, JoinPoint point){
		stack.fragment.dismiss();
	}

	//region aj

	private static JoinPoint.StaticPart ajc$tjp_0;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("ComplaintFragment.java", DismissClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.complaint.ComplaintFragment$3", "android.view.View", "v", "", "void"), 192);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
			PluginAgent.aspectOf().onClick(point);
			LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
			Object[] state = new Object[]{this, v, point};
			aspect.onClick((new DismissClickClosure(state)).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The generic cast is erased, so the original throwable propagates unchanged, checked ones
	 * included. The RuntimeException return type lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	//endregion
}
