/*
 * Main-thread step that applies an ops check result. When the check is enabled and the ops name is
 * non-null, it posts a LabelPostRunnable to update the label; otherwise it unchecks the checkbox
 * and shows a toast. The run body is wrapped in CpuAspect beforeRun and afterRun calls.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpsCheckRunnable implements Runnable {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final OpsCheckCallback outer;
    final boolean enabled;
    final String opsName;

    static {
        ajc$preClinit();
    }

    OpsCheckRunnable(OpsCheckCallback oc, boolean en, String name) {
        outer = oc;
        enabled = en;
        opsName = name;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (enabled && null != opsName) {
                // The label is looked up by id on the activity on each run. The text update is
                // posted to the view's queue, so it happens after this runnable returns.
                TextView label = (TextView) outer.activity.findViewById(R.id.main_tv_ksh_check_label);
                label.post(new LabelPostRunnable(this, label));
            } else {
                // Reverts the switch when the check was refused or no name came back; e.g. enabled
                // true with a null name also lands here.
                outer.checkBox.setChecked(false);
                CustomToast.showToast("开启此功能，ops 名称不能为空或者错误而的ops名称！");
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TestActivity.java", OpsCheckRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.activity.test.TestActivity$5$1", "", "", "", "void"), 428);
    }
}
