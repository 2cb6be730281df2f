/*
 * Opens a web page for a forgotten teen-mode password when the forget text in TeenModePwdDialog is
 * tapped. onClick builds a join point from the static part prepared at class load, reports it to
 * PluginAgent, then passes a closure to LambdaViewClickAspectJ; the closure's run method calls
 * onClick_aroundBody0. That body picks a base address by the debug flag, appends the current time
 * in milliseconds, and starts WebActivity with the result under the "extra_url" extra.
 */
package com.ximalaya.ting.android.sea.view.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class TeenModePwdDialog$1
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0;
  final TeenModePwdDialog dialog;
  
  /**
   * The static part must exist before the first onClick, because makeJP reads it.
   */
  static
  {
    ajc$preClinit();
  }
  
  TeenModePwdDialog$1(TeenModePwdDialog dialog)
  {
    this.dialog = dialog;
  }
  
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("TeenModePwdDialog.java", TeenModePwdDialog$1.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.view.dialog.TeenModePwdDialog$1", "android.view.View", "v", "", "void"), 112);
  }
  
  static final void onClick_aroundBody0(TeenModePwdDialog$1 listener, View view, JoinPoint joinPoint)
  {
    // Appending the current time in milliseconds makes each click produce a different address.
    String url = (ConstantsOpenSdk.isDebug ? "http://m.app.example/home-mobile/teen/forget/" : "http://m.test.app.example/home-mobile/teen/forget/") + System.currentTimeMillis();
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // The dialog's own context launches the activity, so no separate context has to be kept.
    Intent intent = new Intent(listener.dialog.getContext(), WebActivity.class);
    intent.putExtra("extra_url", url);
    listener.dialog.getContext().startActivity(intent);
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      PluginAgent.aspectOf().onClick(joinPoint);
      LambdaViewClickAspectJ.aspectOf().onClick(new TeenModePwdDialog$1$AjcClosure1(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // onClick cannot declare checked exceptions, so sneakyThrow rethrows any throwable from the
      // aspects unchanged; its return value is never reached because it always throws.
      throw sneakyThrow(throwable);
    }
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T) throwable;
  }
}
