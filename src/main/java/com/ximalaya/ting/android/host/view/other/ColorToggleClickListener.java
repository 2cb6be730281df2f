/*
 * Handles the click that switches the EmotionSelector to or from its color panel. onClick builds
 * an AspectJ join point for the click and reports it to the tracing agent. It then hands a
 * ColorToggleClosure to the lambda-click aspect, and the closure's run calls toggleColorMode when
 * that aspect proceeds. toggleColorMode clears the selector's pending panel requests, then uses
 * the keyboard and panel state to either hide the soft input with a color request pending or bring
 * the keyboard back.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ColorToggleClickListener
  implements View.OnClickListener
{
  /**
   * Built once by the static initializer and shared by the join point of every click.
   */
  private static JoinPoint.StaticPart clickStaticPart;
  final EmotionSelector selector;

  static
  {
    initJoinPoints();
  }

  ColorToggleClickListener(EmotionSelector paramEmotionSelector)
  {
    this.selector = paramEmotionSelector;
  }

  private static void initJoinPoints()
  {
    Factory localFactory = new Factory("EmotionSelector.java", ColorToggleClickListener.class);
    clickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$11", "android.view.View", "v", "", "void"), 1244);
  }

  @Override
  public void onClick(View paramView)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this, paramView);
      PluginAgent.aspectOf().onClick(localJoinPoint);
      // The array order (listener, view, join point) must match the slots that
      // ColorToggleClosure.run reads.
      LambdaViewClickAspectJ.aspectOf().onClick(new ColorToggleClosure(new Object[] { this, paramView, localJoinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // Anything the advice throws, checked or not, escapes onClick unchanged.
      throw sneakyThrow(throwable);
    }
  }

  static final void toggleColorMode(ColorToggleClickListener paramListener, View paramView, JoinPoint paramJoinPoint)
  {
    // Any nonzero silence state makes the click a no-op, so panels, request flags and tracking are
    // all left untouched.
    if (paramListener.selector.mInputSilenceState != 0)
      return;
    paramListener.selector.setKeyboradMorePanelVisibility(8);
    // Clearing all three flags first leaves at most one request set after the branch below.
    paramListener.selector.requestEmotion = false;
    paramListener.selector.requestColor = false;
    paramListener.selector.requestVoice = false;
    // Keyboard showing: requestColor becomes true and the keyboard hides. Color panel showing with
    // the keyboard hidden: the keyboard is shown and no request stays pending. Neither showing:
    // the color request is set and hide is called.
    if (paramListener.selector.isShowKeyBoard)
    {
      paramListener.selector.requestColor = true;
      paramListener.selector.hideSoftInput();
    }
    else if (paramListener.selector.isShowColorPanel)
    {
      paramListener.selector.requestColor = false;
      paramListener.selector.showSoftInput();
    }
    else
    {
      paramListener.selector.requestColor = true;
      paramListener.selector.hideSoftInput();
    }
    // Reached on every branch once past the silence check, so each accepted click is tracked
    // exactly once.
    paramListener.selector.trackOnColorClicked();
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
