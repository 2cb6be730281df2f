/*
 * Shows the gift rank when its view is clicked. onClick reports a join point to PluginAgent and
 * passes a PgcHeaderClick4Closure to LambdaViewClickAspectJ. The closure's run calls handleClick,
 * which asks the header to show the rank.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PgcHeaderClick4Listener implements View.OnClickListener {
	private static final JoinPoint.StaticPart clickStaticPart;
	final PGCHeaderComponent header;

	PgcHeaderClick4Listener(PGCHeaderComponent header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		try {
			// The listener serves as both this and target, and the clicked view is the one
			// argument.
			JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
			PluginAgent.aspectOf().onClick(point);
			LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
			Object[] objArr = new Object[3];
			objArr[0] = this;
			objArr[1] = v;
			objArr[2] = point;
			// The slot order listener, view, join point must match what PgcHeaderClick4Closure.run
			// casts.
			aspectJ.onClick(new PgcHeaderClick4Closure(objArr).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static void handleClick(PgcHeaderClick4Listener listener, View v, JoinPoint point) {
		// The rank opens only when OneClickHelper.onClick(v) returns true; otherwise the click is
		// dropped.
		if (OneClickHelper.getInstance().onClick(v)) {
			listener.header.showGiftRank(true);
		}
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// Built once at class load, before any onClick reads clickStaticPart.
		Factory factory = new Factory("PGCHeaderComponent.java", PgcHeaderClick4Listener.class);
		clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent$4", "android.view.View", "v", "", "void"), 230);
	}
}
