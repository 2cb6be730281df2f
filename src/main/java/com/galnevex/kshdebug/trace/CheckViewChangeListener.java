/*
 * Reacts to the view-check box of the trace info float's main menu. The change is first reported
 * to the tracing agent as a join point carrying the boxed checked flag. Checking the box starts
 * view checking and registers the float's filter and select callback. Unchecking it removes that
 * filter, clears the select callback and drops the float's highlight.
 */
package com.galnevex.kshdebug.trace;

import android.widget.CompoundButton;

import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageEvents;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CheckViewChangeListener implements CompoundButton.OnCheckedChangeListener {

    final TraceInfoFloat traceInfoFloat;

    CheckViewChangeListener(TraceInfoFloat traceInfoFloat) {
        this.traceInfoFloat = traceInfoFloat;
    }

    static {
        // Runs before the field declaration below; because that field has no initializer, the
        // value set here is not reset.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart tracePoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceInfoFloat.java", CheckViewChangeListener.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCheckedChanged", "com.galnevex.kshdebug.kit.traceinfo.TraceInfoFloat$3", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 90);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        JoinPoint jp = Factory.makeJP(tracePoint, this, this, compoundButton, Conversions.booleanObject(b));
        PluginAgent.aspectOf().onCheckedChanged(jp);
        if (b) {
            PageEvents.startViewCheck();
            // Both objects come from the float instance, so removeFilter here and in the float's
            // onDestroy gets the same object that was added.
            ViewFilterRegistry.addFilter(traceInfoFloat.viewFilter);
            DebugViewHelper.setOnViewSelect(traceInfoFloat.viewSelectListener);
        } else {
            ViewFilterRegistry.removeFilter(traceInfoFloat.viewFilter);
            DebugViewHelper.setOnViewSelect(null);
            traceInfoFloat.clearHighlight();
        }
    }
}
