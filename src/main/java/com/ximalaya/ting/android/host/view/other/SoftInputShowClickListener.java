/*
 * Click handler that moves focus into the EmotionSelector's edit text and then notifies the
 * selector. onClick builds a join point for the click and reports it to the tracing agent. It then
 * passes a SoftInputShowClosure to the lambda-click aspect, and the closure calls
 * focusEditAndNotify when that aspect proceeds.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class SoftInputShowClickListener
  implements View.OnClickListener
{
  /**
   * Created once by the static initializer and shared by the join point of every click.
   */
  private static JoinPoint.StaticPart clickStaticPart;
  final EmotionSelector selector;

  static
  {
    initJoinPoints();
  }

  SoftInputShowClickListener(EmotionSelector paramEmotionSelector)
  {
    this.selector = paramEmotionSelector;
  }

  private static void initJoinPoints()
  {
    Factory localFactory = new Factory("EmotionSelector.java", SoftInputShowClickListener.class);
    clickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$14", "android.view.View", "v", "", "void"), 1341);
  }

  @Override
  public void onClick(View paramView)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this, paramView);
      PluginAgent.aspectOf().onClick(localJoinPoint);
      // The array order (listener, view, join point) must match the slots that
      // SoftInputShowClosure.run reads.
      LambdaViewClickAspectJ.aspectOf().onClick(new SoftInputShowClosure(new Object[] { this, paramView, localJoinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // Anything the advice throws escapes unchanged, even checked exceptions.
      throw sneakyThrow(throwable);
    }
  }

  static final void focusEditAndNotify(SoftInputShowClickListener paramListener, View paramView, JoinPoint paramJoinPoint)
  {
    // A nonzero silence state ignores the click entirely: no focus change and no
    // doAfterSoftInputShow.
    if (paramListener.selector.mInputSilenceState != 0)
      return;
    // Focus is requested only when the edit text is enabled, but doAfterSoftInputShow runs either
    // way.
    if (paramListener.selector.mEditText.isEnabled())
      paramListener.selector.mEditText.requestFocus();
    paramListener.selector.doAfterSoftInputShow();
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
