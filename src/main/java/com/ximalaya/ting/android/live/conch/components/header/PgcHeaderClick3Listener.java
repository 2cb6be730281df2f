/*
 * Opens the room's exit dialog on click. onClick reports a join point to PluginAgent and hands a
 * PgcHeaderClick3Closure to LambdaViewClickAspectJ. handleClick, reached through the closure's
 * run, shows the dialog through header.roomView.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 退出
 * */
class PgcHeaderClick3Listener implements View.OnClickListener {
    final PGCHeaderComponent header;

    private static final JoinPoint.StaticPart clickStaticPart;

    PgcHeaderClick3Listener(PGCHeaderComponent header) {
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
            // The slot order listener, view, join point must match what PgcHeaderClick3Closure.run
            // casts.
            aspectJ.onClick(new PgcHeaderClick3Closure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void handleClick(PgcHeaderClick3Listener listener, View v, JoinPoint point) {
        // Acts only when OneClickHelper.onClick(v) returns true, so a click it rejects is dropped.
        if (OneClickHelper.getInstance().onClick(v)) {
            // When roomView is null, a click that passes the guard still shows nothing.
            if(listener.header.roomView!=null) listener.header.roomView.showExitDialog();
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once at class load, so clickStaticPart is set before any click arrives.
        Factory factory = new Factory("PGCHeaderComponent.java", PgcHeaderClick3Listener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent$3", "android.view.View", "v", "", "void"), 218);
    }
}
