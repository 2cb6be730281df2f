/*
 * Switches the date-setting dialog between range mode and single-day mode when its radio group
 * changes. It updates the owner's pvMode flag and the result field's hint, then asks the owner to
 * redraw the date text.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.widget.RadioGroup;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DateModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private static JoinPoint.StaticPart pointcut = null;
    final HotViewSettingDialogFloat owner;

    static {
        initPointcut();
    }

    DateModeChangeListener(HotViewSettingDialogFloat owner) {
        this.owner = owner;
    }

    private static void initPointcut() {
        Factory factory = new Factory("HotViewSettingDialogFloat.java", DateModeChangeListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged", "com.galnevex.kshdebug.kit.hotchart.HotViewSettingDialogFloat$1", "android.widget.RadioGroup:int", "group:checkedId", "",
                        "void"), 108);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is boxed so it fits the join point's Object argument list.
        JoinPoint point = Factory.makeJP(pointcut, this, this, group, Conversions.intObject(checkedId));
        PluginAgent.aspectOf().rGOnCheckedChanged(point);
        if (checkedId == R.id.dk_pv_select) {
            owner.dateResultView.setHint("开始时间-结束时间（跨度最大为7天）");
            owner.pvMode = true;
        } else if (checkedId == R.id.dk_uv_select) {
            owner.pvMode = false;
            owner.dateResultView.setHint("请选择日期");
        }
        // Runs for any checked id, including ids that match neither button; in that case the mode
        // and hint stay as they were.
        owner.refreshDateText();
    }
}
