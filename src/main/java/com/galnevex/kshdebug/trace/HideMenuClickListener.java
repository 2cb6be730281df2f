/*
 * Handles the page-check entry of the menu that TraceMenus builds. After the click is reported to
 * the tracing agent, it unchecks the view-check box and shows the page check result.
 */
package com.galnevex.kshdebug.trace;

import android.view.View;
import android.widget.CheckBox;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageEvents;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class HideMenuClickListener implements View.OnClickListener {

    final CheckBox checkBox;

    HideMenuClickListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static {
        initJoinPoint();
    }

    private static JoinPoint.StaticPart tracePoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceMenus.java", HideMenuClickListener.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.traceinfo.TraceMenus$1", "android.view.View", "view", "", "void"), 41);
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(tracePoint, this, this, view);
        PluginAgent.aspectOf().onClick(jp);
        // CompoundButton calls its listener only when the state changes. A checked box therefore
        // runs MenuCheckChangeListener's off branch first, which removes the filter and the
        // highlights. An already unchecked box triggers nothing.
        checkBox.setChecked(false);
        PageEvents.showPageCheckResult();
    }
}
