/*
 * Reacts to the view-check box of the menu built by TraceMenus and uses only TraceMenus' static
 * state. The change is first reported to the tracing agent as a join point with the boxed flag.
 * Checking the box starts view checking and registers the shared filter and select callback.
 * Unchecking it removes that filter, clears the callback and drops all highlights.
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

final class MenuCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    static {
        initJoinPoint();
    }

    private static JoinPoint.StaticPart tracePoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceMenus.java", MenuCheckChangeListener.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCheckedChanged", "com.galnevex.kshdebug.kit.traceinfo.TraceMenus$3", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 55);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        JoinPoint jp = Factory.makeJP(tracePoint, this, this, compoundButton, Conversions.booleanObject(b));
        PluginAgent.aspectOf().onCheckedChanged(jp);
        if (b) {
            PageEvents.startViewCheck();
            // The static instances let this off branch and TraceMenus.hideMenus remove exactly the
            // filter that was added.
            ViewFilterRegistry.addFilter(TraceMenus.viewFilter);
            DebugViewHelper.setOnViewSelect(TraceMenus.viewSelectListener);
        } else {
            ViewFilterRegistry.removeFilter(TraceMenus.viewFilter);
            DebugViewHelper.setOnViewSelect(null);
            TraceMenus.clearHighlights();
        }
    }
}
