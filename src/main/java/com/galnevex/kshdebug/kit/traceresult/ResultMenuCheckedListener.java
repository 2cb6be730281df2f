/*
 * Switch handler for TraceResultMenuManager. Each change is first reported to PluginAgent through
 * a join point. Checking the switch relabels it and installs the manager's click listener as a
 * view filter and its view-select listener with DebugViewHelper. Unchecking relabels it back and
 * undoes both steps.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.widget.CompoundButton;

import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ResultMenuCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TraceResultMenuManager manager;

    ResultMenuCheckedListener(TraceResultMenuManager manager) {
        this.manager = manager;
    }

    private static JoinPoint.StaticPart checkedPoint = null;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once at class load and builds the static part for a method execution taking a
     * CompoundButton and a boolean.
     */
    private static void ajc$preClinit() {
        Factory jpf = new Factory("ShowTraceResultMenuManager.java", ResultMenuCheckedListener.class);
        checkedPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onCheckedChanged", "com.galnevex.kshdebug.kit.checkkshtracresult.ShowTraceResultMenuManager$1", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 65);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is boxed because join-point arguments are objects.
        JoinPoint point = Factory.makeJP(checkedPoint, this, this, buttonView, Conversions.booleanObject(isChecked));
        PluginAgent.aspectOf().onCheckedChanged(point);
        if (isChecked) {
            // The newline puts the checked label on two lines.
            buttonView.setText("不跳\n转");
            ViewFilterRegistry.addFilter(manager.clickListener);
            DebugViewHelper.setOnViewSelect(manager.viewSelectListener);
        } else {
            buttonView.setText("跳转");
            // Removes the same manager.clickListener instance that the checked branch added.
            ViewFilterRegistry.removeFilter(manager.clickListener);
            DebugViewHelper.setOnViewSelect(null);
        }
    }
}
