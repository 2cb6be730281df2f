/*
 * Click listener for a BaseDynamicRecyclerAdapter that asks the adapter's callback to refresh the
 * dynamic list, with each click first passed through two aspects. onClick builds a runtime join
 * point from the static descriptor made at class load and reports it to PluginAgent. It then hands
 * an AdapterClick2Closure to LambdaViewClickAspectJ. performClick is reached only through that
 * closure.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdapterClick2Listener implements View.OnClickListener {
	/**
	 * The owning adapter. performClick reads its onAdapterClickListener at click time, so a
	 * callback set or cleared after construction is seen.
	 */
	final BaseDynamicRecyclerAdapter adapter;

	private static JoinPoint.StaticPart clickJoinPoint = null;

	static {
		initPointcuts();
	}

	AdapterClick2Listener(BaseDynamicRecyclerAdapter paramBaseDynamicRecyclerAdapter) {
		this.adapter = paramBaseDynamicRecyclerAdapter;
	}

	private static void initPointcuts() {
		Factory joinPointFactory = new Factory("BaseDynamicRecyclerAdapter.java",
				AdapterClick2Listener.class);
		clickJoinPoint = joinPointFactory
				.makeSJP("method-execution",
						joinPointFactory.makeMethodSig(
								"1",
								"onClick",
								"com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter$2",
								"android.view.View", "v", "", "void"), 311);
	}

	static final void performClick(AdapterClick2Listener paramAdapterClick2Listener, View paramView,
			JoinPoint paramJoinPoint) {
		// With a null callback the click does nothing beyond what the aspects already did.
		BaseDynamicRecyclerAdapter.OnAdapterClickListener onAdapterClickListener = paramAdapterClick2Listener.adapter.onAdapterClickListener;
		if (onAdapterClickListener != null)
			onAdapterClickListener.refreshDynamicList();
	}

	@Override
	public void onClick(View paramView) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this,
					paramView);
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ
					.aspectOf();
			// Index order must match AdapterClick2Closure.run: listener, view, join point.
			Object[] arrayOfObject = new Object[3];
			arrayOfObject[0] = this;
			arrayOfObject[1] = paramView;
			arrayOfObject[2] = joinPoint;
			lambdaViewClickAspectJ
					.onClick(new AdapterClick2Closure(arrayOfObject)
							.linkClosureAndJoinPoint(69648));
			return;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows any throwable from the aspect without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
