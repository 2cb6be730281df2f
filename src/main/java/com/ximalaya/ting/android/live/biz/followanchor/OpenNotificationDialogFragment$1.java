/*
 * Click listener for the dialog's notification switch image. onClick records an AspectJ execution
 * join point and reports it to PluginAgent. It then wraps the real work in an around-closure and
 * gives it to LambdaViewClickAspectJ. onClickBody dismisses the owning dialog and opens
 * notification settings from the top activity. Exceptions in that body are printed and reported to
 * LogAspect rather than thrown.
 */
package com.ximalaya.ting.android.live.biz.followanchor;

import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenNotificationDialogFragment$1
  implements View.OnClickListener
{
  /**
   * Static join-point descriptions, filled once by ajc$preClinit in the static block before any
   * click reads them. tjp_0 is the printStackTrace call site and tjp_1 is the onClick execution.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  final OpenNotificationDialogFragment fragment;
  
  static
  {
    ajc$preClinit();
  }
  
  OpenNotificationDialogFragment$1(OpenNotificationDialogFragment fragment)
  {
    this.fragment = fragment;
  }
  
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("OpenNotificationDialogFragment.java", OpenNotificationDialogFragment$1.class);
    ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 126);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.followanchor.OpenNotificationDialogFragment$1", "android.view.View", "view", "", "void"), 123);
  }
  
  static final void onClickBody(OpenNotificationDialogFragment$1 listener, View view, JoinPoint joinPoint)
  {
    try
    {
      // The dialog is dismissed before the settings screen is requested.
      listener.fragment.dismiss();
      DeviceUtil.goToNotifyCationSettingsUi(BaseApplication.getTopActivity());
      return;
    }
    catch (Exception e)
    {
      JoinPoint point = Factory.makeJP(ajc$tjp_0, listener, e);
      try
      {
        e.printStackTrace();
        return;
      }
      finally
      {
        // This sits in finally, so LogAspect hears about the printed trace even if printStackTrace
        // itself throws.
        LogAspect.getInstance().afterPrintStackTrace(point);
      }
    }
  }
  
  public void onClick(View view)
  {
    try
    {
      JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, view);
      PluginAgent.aspectOf().onClick(point);
      // Slot order must match the casts in the closure's run: listener, view, join point.
      Object[] args = new Object[3];
      args[0] = this;
      args[1] = view;
      args[2] = point;
      LambdaViewClickAspectJ.aspectOf().onClick(new OpenNotificationDialogFragment$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
      return;
    }
    catch (Throwable throwable)
    {
      // Any throwable from the aspects or the body, checked ones included, leaves unchanged.
      throw rethrow(throwable);
    }
  }
  
  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
