/*
 * Click listener for the friends PK mode view whose clicks pass through the tracing aspects.
 * onClick builds a join point, reports it to the tracing agent, then hands the listener, the view
 * and the join point to the lambda click aspect inside a closure. hidePkDesc is the action that
 * hides the PK description layout on the owning view.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HidePkDescClickListener implements android.view.View.OnClickListener  {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final AbsFriendsPkModeView view;

	static {
		initStaticPart();
	}

	static final void hidePkDesc(HidePkDescClickListener listener, View v, JoinPoint joinPoint) {
		listener.view.hidePkDescLayout();
	}

	HidePkDescClickListener(AbsFriendsPkModeView view) {
		this.view = view;
	}

	// Static join point describing onClick, used by the click tracing aspects.
	private static void initStaticPart() {
		Factory factory = new Factory("AbsFriendsPkModeView.java", HidePkDescClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.view.AbsFriendsPkModeView$5",
						"android.view.View", "v", "", "void"), 149);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ lambdaAspect = LambdaViewClickAspectJ.aspectOf();
			// Packs this listener, the clicked view and the join point, in that order, as the
			// closure's state.
			Object[] args = new Object[]{this, v, joinPoint};
			lambdaAspect.onClick(new ClosePanelClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Rethrows whatever the aspects throw, checked exceptions included, without wrapping
			// it.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
