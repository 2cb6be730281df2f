/*
 * Click listener for a header view that favorites the room. Each click is first reported to
 * PluginAgent. It is then wrapped in a HeaderClickClosure and handed to LambdaViewClickAspectJ.
 * The closure's run calls handleClick, which asks OneClickHelper before calling favoriteRoom on
 * the shared EntHeaderComponent.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class HeaderClickListener implements View.OnClickListener {

	// Join point for click tracking
	private static JoinPoint.StaticPart clickJoinPoint = null;

	final EntHeaderComponent headerComponent;

	static {
		// Runs once at class load, so clickJoinPoint is set before any onClick builds a join point
		// from it.
		initJoinPoints();
	}

	HeaderClickListener(EntHeaderComponent headerComponent) {
		this.headerComponent = headerComponent;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ConchUgcHeaderComponent.java", HeaderClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.ximalaya.ting.android.live.conchugc.components.impl.ConchUgcHeaderComponent$3",
						"android.view.View", "v", "", "void"), 185);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
			PluginAgent.aspectOf().onClick(point);
			LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
			// Slot order must match the casts in HeaderClickClosure.run: listener, view, join
			// point.
			Object[] state = {this, v, point};
			clickAspect.onClick(new HeaderClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Rethrows the caught Throwable unchanged, checked or not, instead of wrapping it.
			throw rethrow(throwable);
		}
	}

	static final void handleClick(HeaderClickListener listener, View v, JoinPoint point) {
		// favoriteRoom runs only when OneClickHelper.onClick(v) returns true for this view.
		if (OneClickHelper.getInstance().onClick(v)) {
			listener.headerComponent.favoriteRoom();
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
