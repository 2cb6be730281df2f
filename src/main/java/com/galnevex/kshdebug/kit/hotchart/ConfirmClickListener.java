/*
 * Handles the confirm click of the date-setting dialog. It first reports the click to the tracing
 * advice, then checks the dates that belong to the owner's current mode and passes them to the
 * owner's callback. All state it reads lives on the HotViewSettingDialogFloat owner.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart pointcut = null;
    final HotViewSettingDialogFloat owner;

    static {
        initPointcut();
    }

    ConfirmClickListener(HotViewSettingDialogFloat owner) {
        this.owner = owner;
    }

    private static void initPointcut() {
        Factory factory = new Factory("HotViewSettingDialogFloat.java", ConfirmClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.hotchart.HotViewSettingDialogFloat$4", "android.view.View", "v", "", "void"), 136);
    }

    @Override
    public void onClick(View v) {
        // The click is reported before any validation, so clicks that are later rejected still
        // reach the advice.
        JoinPoint point = Factory.makeJP(pointcut, this, this, v);
        PluginAgent.aspectOf().onClick(point);
        if (owner.pvMode) {
            if (TextUtils.isEmpty(owner.startDate) || TextUtils.isEmpty(owner.endDate)) {
                Toast.makeText(owner.getContext(), "选择的日期无效！", Toast.LENGTH_LONG).show();
                return;
            }
            // With no callback set nothing further happens: showPage isn't called and no dates are
            // delivered.
            if (owner.callback != null) {
                owner.showPage();
                owner.callback.onDateRangeSelected(owner.startDate, owner.endDate);
            }
        } else {
            if (TextUtils.isEmpty(owner.singleDate)) {
                Toast.makeText(owner.getContext(), "选择的日期无效！", Toast.LENGTH_LONG).show();
                return;
            }
            if (owner.callback != null) {
                owner.showPage();
                owner.callback.onDateSelected(owner.singleDate);
            }
        }
    }
}
