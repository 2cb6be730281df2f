/*
 * A Timer task that ends an image toast by cancelling both the toast and the Timer that ran it, so
 * no further tasks scheduled on that Timer run. Its run is wrapped in CpuAspect beforeRun and
 * afterRun calls, using a join point built from a static description.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.widget.Toast;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageToastCancelTask extends TimerTask {
  final ScoreManage.ShareSuccessToast imageToast;
  final Toast toast;
  final Timer timer;


  ImageToastCancelTask(ScoreManage.ShareSuccessToast imageToast, Toast toast, Timer timer) {
    this.imageToast = imageToast;
    this.toast = toast;
    this.timer = timer;
  }


  private static JoinPoint.StaticPart joinPoint; static {; Factory factory = new Factory("ScoreManage.java", ImageToastCancelTask.class); joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.account.ScoreManage$ImageToast$2", "", "", "", "void"), 452);};
  @Override
  public void run() {
    JoinPoint joinpoint = Factory.makeJP(joinPoint, this, this);

    try {
      CpuAspect.getInstance().beforeRun(joinpoint);
      toast.cancel();
      // Timer.cancel may be called from inside one of the timer's own tasks. The running task
      // still completes, and no later execution happens.
      timer.cancel();
    } finally { CpuAspect.getInstance().afterRun(joinpoint); }
  }
}
