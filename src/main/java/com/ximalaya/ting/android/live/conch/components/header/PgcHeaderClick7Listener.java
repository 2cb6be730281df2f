/*
 * Opens the online user list on click, like PgcHeaderClick2Listener but for a different view.
 * onClick reports a join point to PluginAgent and passes a PgcHeaderClick7Closure to
 * LambdaViewClickAspectJ, whose run calls handleClick.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PgcHeaderClick7Listener implements View.OnClickListener {

	final PGCHeaderComponent header;
	private static final JoinPoint.StaticPart clickStaticPart;

	PgcHeaderClick7Listener(PGCHeaderComponent header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		try {
			// The listener is both this and target; the clicked view is the single argument.
			JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
			PluginAgent.aspectOf().onClick(point);
			LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
			Object[] objArr = new Object[3];
			objArr[0] = this;
			objArr[1] = v;
			objArr[2] = point;
			// The slot order listener, view, join point must match what PgcHeaderClick7Closure.run
			// casts.
			aspectJ.onClick(new PgcHeaderClick7Closure(objArr).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static void handleClick(PgcHeaderClick7Listener listener, View v, JoinPoint point) {
		// There is no guard, so every click reaching handleClick opens the list.
		listener.header.showOnlineUserList();
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// Built once at class load, before any onClick reads clickStaticPart.
		Factory factory = new Factory("PGCHeaderComponent.java", PgcHeaderClick7Listener.class);
		clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent$7", "android.view.View", "v", "", "void"), 283);
	}
}
