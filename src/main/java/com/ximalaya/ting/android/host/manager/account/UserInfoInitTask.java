/*
 * A Runnable that calls initUserInfoManage on the given UserInfoMannage, on whichever thread runs
 * it. CpuAspect is notified before and after the call, with afterRun in a finally block so it runs
 * even if initialization throws. The join point comes from a static part describing run.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserInfoInitTask implements Runnable {
  final UserInfoMannage manager;


  UserInfoInitTask(UserInfoMannage manager) {
    this.manager = manager;
  }


  private static JoinPoint.StaticPart joinPoint; static {; Factory factory = new Factory("UserInfoMannage.java", UserInfoInitTask.class); joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.account.UserInfoMannage$1", "", "", "", "void"), 90);};
  @Override
  public void run() {
    JoinPoint joinpoint = Factory.makeJP(joinPoint, this, this);

    try {
      CpuAspect.getInstance().beforeRun(joinpoint);
      manager.initUserInfoManage();
    } finally { CpuAspect.getInstance().afterRun(joinpoint); }
  }
}
