/*
 * Wraps a UCKnownException in a Runnable whose run() rethrows it, with CpuAspect's beforeRun and
 * afterRun calls around the throw; both calls receive one join point built from a static part
 * created at class initialization.
 */
package com.uc.webview.export.cyclone;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UCKnownException$1 implements Runnable
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  public final UCKnownException this$0;

  /**
   * Runs before any instance exists, so ajc$tjp_0 is set before run() passes it to makeJP.
   */
  static
  {
    ajc$preClinit();
  }

  public UCKnownException$1(UCKnownException paramUCKnownException)
  {
    this.this$0 = paramUCKnownException;
  }

  // Builds the static join point describing run() for the CPU monitor aspect.
  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("U4Source", UCKnownException$1.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "run", "com.uc.webview.export.cyclone.UCKnownException$1", "", "", "", "void"), 0);
  }

  @Override
  public void run()
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
    try
    {
      CpuAspect.getInstance().beforeRun(localJoinPoint);
      // run() never returns normally; the finally block still calls afterRun as the exception
      // propagates.
      throw this.this$0;
    }
    finally
    {
      CpuAspect.getInstance().afterRun(localJoinPoint);
    }
  }
}
