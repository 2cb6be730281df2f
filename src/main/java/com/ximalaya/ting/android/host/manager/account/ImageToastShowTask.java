/*
 * A Timer task that shows the given toast when the Timer fires. CpuAspect is notified before and
 * after the call through a join point built from the static part that describes run.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.widget.Toast;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageToastShowTask extends TimerTask {
  final ScoreManage.ShareSuccessToast imageToast;
  final Toast toast;


  ImageToastShowTask(ScoreManage.ShareSuccessToast imageToast, Toast toast) {
    this.imageToast = imageToast;
    this.toast = toast;
  }


  private static JoinPoint.StaticPart joinPoint; static {; Factory factory = new Factory("ScoreManage.java", ImageToastShowTask.class); joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.account.ScoreManage$ImageToast$1", "", "", "", "void"), 446);};
  @Override
  public void run() {
    JoinPoint joinpoint = Factory.makeJP(joinPoint, this, this);

    // afterRun sits in the finally block, so CpuAspect is told the run ended even if show throws.
    try {
      CpuAspect.getInstance().beforeRun(joinpoint);
      toast.show();
    } finally { CpuAspect.getInstance().afterRun(joinpoint); }
  }
}
