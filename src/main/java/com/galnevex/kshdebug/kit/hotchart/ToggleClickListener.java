/*
 * Toggles the date-setting dialog between its two modes on click, reporting the click to the
 * tracing advice before inverting the owner's pvMode.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToggleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart pointcut = null;
    final HotViewSettingDialogFloat owner;

    static {
        initPointcut();
    }

    ToggleClickListener(HotViewSettingDialogFloat owner) {
        this.owner = owner;
    }

    private static void initPointcut() {
        Factory factory = new Factory("HotViewSettingDialogFloat.java", ToggleClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.hotchart.HotViewSettingDialogFloat$2", "android.view.View", "v", "", "void"), 122);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(pointcut, this, this, v);
        PluginAgent.aspectOf().onClick(point);
        // The flag is flipped through setPvMode rather than written directly, so anything the
        // owner does on a mode change also runs.
        owner.setPvMode(!owner.pvMode);
    }
}
