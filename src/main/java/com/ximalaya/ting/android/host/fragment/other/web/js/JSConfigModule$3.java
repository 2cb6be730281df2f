/*
 * Listens for clicks on the share button that JSConfigModule adds. Each click is first reported to
 * PluginAgent and then routed through the LambdaViewClickAspectJ aspect inside a closure. The
 * closure ends in onClickBody, which sends an empty result to the stored JS callback.
 */
package com.ximalaya.ting.android.host.fragment.other.web.js;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class JSConfigModule$3 implements View.OnClickListener {

	/**
	 * Set once by ajc$preClinit in the static initializer, and each click builds its join point
	 * from it.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final JSConfigModule owner;
	final String callback;

	static {
		ajc$preClinit();
	}

	JSConfigModule$3(JSConfigModule owner, String callback){
		this.owner = owner;
		this.callback = callback;
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("JSConfigModule.java", JSConfigModule$3.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.ximalaya.ting.android.host.fragment.other.web.js.JSConfigModule$3",
				"android.view.View", "v", "", "void"), 74);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
			PluginAgent.aspectOf().onClick(thisJoinPoint);
			// ClickClosure.run reads this array by index as listener, view and join point, so the
			// order must not change.
			Object[] args = new Object[]{this, v, thisJoinPoint};
			LambdaViewClickAspectJ.aspectOf().onClick(new JSConfigModule$3$ClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	 final static  void onClickBody(JSConfigModule$3 this0, View v, org.aspectj.lang.JoinPoint thisJoinPoint){
		// The page receives an empty string as data for the callback id given when the button was
		// added.
		this0.owner.doJsCallback("", this0.callback);
	}

	// 将受检异常原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Because T is erased, this cast never fails at run time and the original throwable
		// propagates unchanged. The RuntimeException return type lets callers write throw
		// rethrow(...).
		throw (T) thrown;
	}
}
