/*
 * Reacts to the regression auto-check box on a kit row. Each toggle is first passed as a join
 * point to PluginAgent's onCheckedChanged advice, then stored as the regression-test flag in
 * XMTraceApi. Turning the box on either starts a check through the owning KitAdapter, when
 * XMTraceApi has no test user ops id, or shows that id in the row's name view. Turning it off only
 * stores the flag.
 */
package com.galnevex.kshdebug.ui.kit;

import android.widget.CompoundButton;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;

class AutoCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Static description of the listener's execution, built once by the static block and combined
     * with each call's arguments into a join point.
     */
    private static JoinPoint.StaticPart listenerPoint;

    final KitAdapter.KitViewHolder holder;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("KitAdapter.java", AutoCheckListener.class);
        listenerPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged", "com.galnevex.kshdebug.ui.kit.KitAdapter$KitViewHolder$1", "android.widget.CompoundButton:boolean",
                        "buttonView:isChecked", "", "void"), 88);
    }

    AutoCheckListener(KitAdapter.KitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(listenerPoint, this, this, buttonView, org.aspectj.runtime.internal.Conversions.booleanObject(isChecked));
        PluginAgent.aspectOf().onCheckedChanged(joinPoint);
        XMTraceApi.getInstance().setRegressionTestCheck(isChecked);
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
