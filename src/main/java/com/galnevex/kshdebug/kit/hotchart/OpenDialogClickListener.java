/*
 * Closes the date-setting dialog on click: it reports the click to the tracing advice, then asks
 * PageManager to remove the HotViewSettingDialogFloat page.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart pointcut = null;
    final HotViewSettingDialogFloat owner;

    static {
        initPointcut();
    }

    OpenDialogClickListener(HotViewSettingDialogFloat owner) {
        this.owner = owner;
    }

    private static void initPointcut() {
        Factory factory = new Factory("HotViewSettingDialogFloat.java", OpenDialogClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.hotchart.HotViewSettingDialogFloat$3", "android.view.View", "v", "", "void"), 129);
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, plus the clicked view as
        // its only argument.
        JoinPoint point = Factory.makeJP(pointcut, this, this, v);
        PluginAgent.aspectOf().onClick(point);
        PageManager.getInstance().remove(HotViewSettingDialogFloat.class);
    }
}
