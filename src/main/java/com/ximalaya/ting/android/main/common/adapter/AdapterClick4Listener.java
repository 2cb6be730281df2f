/*
 * Click listener for a BaseDynamicRecyclerAdapter that opens the create-dynamic fragment through
 * the main action router. onClick reports a runtime join point to PluginAgent, then passes an
 * AdapterClick4Closure to LambdaViewClickAspectJ; that closure is the only path into
 * openCreateDynamic. If opening the fragment throws, the stack trace is printed, and a second join
 * point built from printStackTraceJoinPoint is handed to RemoteLogAspect afterwards.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.view.View;

import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdapterClick4Listener implements View.OnClickListener {
	final BaseDynamicRecyclerAdapter adapter;

	private static JoinPoint.StaticPart clickJoinPoint = null;

	/**
	 * Describes the printStackTrace call in openCreateDynamic's catch block. initPointcuts builds
	 * it together with clickJoinPoint before any click.
	 */
	private static JoinPoint.StaticPart printStackTraceJoinPoint = null;

	static {
		initPointcuts();
	}

	AdapterClick4Listener(BaseDynamicRecyclerAdapter paramBaseDynamicRecyclerAdapter) {
		this.adapter = paramBaseDynamicRecyclerAdapter;
	}

	private static void initPointcuts() {
		Factory joinPointFactory = new Factory("BaseDynamicRecyclerAdapter.java",
				AdapterClick4Listener.class);
		printStackTraceJoinPoint = joinPointFactory
				.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "",
						"void"), 345);
		clickJoinPoint = joinPointFactory
				.makeSJP("method-execution",
						joinPointFactory.makeMethodSig(
								"1",
								"onClick",
								"com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter$4",
								"android.view.View", "v", "", "void"), 343);
	}

	static final void openCreateDynamic(AdapterClick4Listener paramAdapterClick4Listener, View paramView,
			JoinPoint paramJoinPoint) {
		try {
			// Any Exception thrown anywhere in this router chain is caught below, so a failure to
			// open the fragment does not escape the click.
			Router.getMainActionRouter().getFragmentAction().startCreateDynamicFragment();
			return;
		} catch (Exception exception) {
			JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint,
					paramAdapterClick4Listener, exception);
			try {
				exception.printStackTrace();
				return;
			} finally {
				// Being in finally, this reports the join point to RemoteLogAspect even if
				// printing the stack trace itself throws.
				RemoteLogAspect.getInstance().afterPrintStackTrace(joinPoint);
			}
		}
	}

	@Override
	public void onClick(View paramView) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this,
					paramView);
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ
					.aspectOf();
			// Element order is what AdapterClick4Closure.run unpacks: listener, view, join point.
			Object[] arrayOfObject = new Object[3];
			arrayOfObject[0] = this;
			arrayOfObject[1] = paramView;
			arrayOfObject[2] = joinPoint;
			lambdaViewClickAspectJ
					.onClick(new AdapterClick4Closure(arrayOfObject)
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
