/*
 * Opens the online user list when its view is clicked. onClick reports a join point to
 * PluginAgent, then passes a PgcHeaderClick2Closure to LambdaViewClickAspectJ. The closure's run
 * calls handleClick, which asks the header to show the list.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PgcHeaderClick2Listener implements View.OnClickListener {
    final PGCHeaderComponent header;
    private static final JoinPoint.StaticPart clickStaticPart;

    PgcHeaderClick2Listener(PGCHeaderComponent header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener is both this and target, and the clicked view is the one argument.
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = new Object[3];
            objArr[0] = this;
            objArr[1] = v;
            objArr[2] = point;
            // Slots 0 to 2 hold the listener, view and join point in the order
            // PgcHeaderClick2Closure.run reads them.
            aspectJ.onClick(new PgcHeaderClick2Closure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void handleClick(PgcHeaderClick2Listener listener, View v, JoinPoint point) {
        // There is no guard here, so every click that reaches handleClick opens the list.
        listener.header.showOnlineUserList();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Builds the click static part once at class load, before any onClick reads it.
        Factory factory = new Factory("PGCHeaderComponent.java", PgcHeaderClick2Listener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent$2", "android.view.View", "v", "", "void"), 211);
    }
}
