/*
 * Switches the current-result page out of auto-check mode. After the advice sees the click, it
 * gives the not-auto button the highlight color and the auto button the normal text color. It then
 * clears checkStarted and calls refresh. FilterOnClickListener does the mirror image of these
 * steps.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FilterOffClickListener implements View.OnClickListener {
    final CheckResultFloatPage owner;

    FilterOffClickListener(CheckResultFloatPage owner) {
        this.owner = owner;
    }

    private static org.aspectj.lang.JoinPoint.StaticPart tracePoint = null;

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory jpf = new Factory("KshCheckTraceCurrResult.java", FilterOffClickListener.class);
        tracePoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick",
                "com.galnevex.kshdebug.kit.tracecheck.KshCheckTraceCurrResult$3",
                "android.view.View", "view", "", "void"),
                117);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(tracePoint, (Object) this, (Object) this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        owner.notAutoCheckButton.setTextColor(owner.getContext().getResources().getColor(R.color.dk_color_ffcc0000));
        owner.autoCheckButton.setTextColor(owner.getContext().getResources().getColor(R.color.dk_item_text_normal_color));

        // The flag changes before refresh is called, so refresh runs with the mode already
        // switched.
        owner.checkStarted = false;
        owner.refresh();
    }
}
