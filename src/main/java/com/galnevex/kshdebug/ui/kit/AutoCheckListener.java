package com.galnevex.kshdebug.ui.kit;

import android.widget.CompoundButton;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;

/**
 * Toggles regression-test checking. The flag is written before the ops id is read, on both check
 * and uncheck.
 */
class AutoCheckListener implements CompoundButton.OnCheckedChangeListener {
    private static JoinPoint.StaticPart listenerPoint;

    final KitAdapter.KitViewHolder holder;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        j.b.b.b.e_2 factory = new j.b.b.b.e_2("KitAdapter.java", AutoCheckListener.class);
        listenerPoint = factory.b("method-execution",
                factory.b("1", "onCheckedChanged", "com.galnevex.kshdebug.ui.kit.KitAdapter$KitViewHolder$1", "android.widget.CompoundButton:boolean",
                        "buttonView:isChecked", "", "void"), 88);
    }

    AutoCheckListener(KitAdapter.KitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        JoinPoint joinPoint = j.b.b.b.e_2.a(listenerPoint, this, this, buttonView, j.b.b.a.e_2.a(isChecked));
        PluginAgent.aspectOf().onCheckedChanged(joinPoint);
        XMTraceApi.getInstance().setRegressionTestCheck(isChecked);
        // If the box is checked and there is no ops id yet, a check is requested. Otherwise the
        // existing id is shown. Unchecking only clears the flag.
        if (isChecked) {
            String userOptsId = XMTraceApi.getInstance().getTestUserOpsId();
            if (userOptsId == null) {
                holder.adapter.bindAutoCheck(holder.autoCheckBox, holder.nameView);
            } else {
                holder.nameView.setText("回归校验：" + userOptsId);
            }
        }
    }
}
