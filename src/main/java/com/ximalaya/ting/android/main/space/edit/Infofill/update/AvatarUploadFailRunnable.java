/*
 * Reports a failed avatar upload by passing error code -1 and an upload-failed message to
 * notifyError on the owning listener's avatarUpdater. The call is wrapped in CPU-monitor aspect
 * calls, using a join point built once in the static initializer.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AvatarUploadFailRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint = null;
    final AvatarUploadListener owner;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jointPointFactory = new Factory("UploadAvatarUpdate.java", AvatarUploadFailRunnable.class);
        joinPoint = jointPointFactory.makeSJP("method-execution", jointPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.edit.Infofill.update.UploadAvatarUpdate$1$1", "", "", "", "void"), 96);
    }

    AvatarUploadFailRunnable(AvatarUploadListener avatarUploadListener) {
        this.owner = avatarUploadListener;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            this.owner.avatarUpdater.notifyError(-1, "头像上传失败");
        } finally {
            // Because afterRun is in finally, it always pairs with beforeRun.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
