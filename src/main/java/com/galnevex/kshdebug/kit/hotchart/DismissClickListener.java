/*
 * Handles the date picker's cancel button: each click is first reported to PluginAgent as a join
 * point, then the page passed to the constructor is closed through dismissPage.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    /**
     * Static description of this onClick, built once in the static initializer and reused for
     * every click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final DatePickerFloatPage page;

    static {
        initJoinPoints();
    }

    DismissClickListener(DatePickerFloatPage page) {
        this.page = page;
    }

    // join point for the click tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("DatePickerFloatPage.java", DismissClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.hotchart.DatePickerFloatPage$1",
                        "android.view.View", "v", "", "void"), 84);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        page.dismissPage();
    }
}
