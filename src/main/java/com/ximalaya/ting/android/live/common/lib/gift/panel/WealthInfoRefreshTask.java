/*
 * Delayed task that refreshes the dialog's wealth info with requestGiftWealthInfo(true) after a
 * successful send. The body sits between CpuAspect's beforeRun and afterRun.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 更新财富信息Task
 */
class WealthInfoRefreshTask implements Runnable {

    private static JoinPoint.StaticPart pointcut;

    final SendGiftSessionListener parent;

    static {
        initJoinPoints();
    }

    WealthInfoRefreshTask(SendGiftSessionListener sendGiftSessionListener) {
        this.parent = sendGiftSessionListener;
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("SendGiftDialog.java", WealthInfoRefreshTask.class);
        pointcut = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$8$1", "", "", "", "void"), 1534);
    }

    @Override
    public void run() {
        JoinPoint anjoinpoint = Factory.makeJP(pointcut, this, this);
        //method body start
        try {
            CpuAspect.getInstance().beforeRun(anjoinpoint);
            // Checked when the task runs, since the dialog may close or the wealth view may be
            // hidden during the one second delay.
            if (parent.dialog.canUpdateUi() && UIStateUtil.isVisible(parent.dialog.mWealthPrivilegeView)) {
                parent.dialog.requestGiftWealthInfo(true);
            }
            return;
        } finally {
            // Keeps afterRun paired with beforeRun even when the refresh throws.
            CpuAspect.getInstance().afterRun(anjoinpoint);
        }
    }
}
