/*
 * Handles the click that switches the EmotionSelector to or from its voice-record panel. onClick
 * builds an AspectJ join point and reports it to the tracing agent. It then hands a
 * VoiceToggleClosure to the lambda-click aspect, and the closure calls toggleVoiceMode when that
 * aspect proceeds. toggleVoiceMode clears all pending panel requests, then either hides the soft
 * input with a voice request pending or brings the keyboard back.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class VoiceToggleClickListener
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

  VoiceToggleClickListener(EmotionSelector paramEmotionSelector)
  {
    this.selector = paramEmotionSelector;
  }

  private static void initJoinPoints()
  {
    Factory localFactory = new Factory("EmotionSelector.java", VoiceToggleClickListener.class);
    clickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$10", "android.view.View", "v", "", "void"), 1214);
  }

  @Override
  public void onClick(View paramView)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this, paramView);
      PluginAgent.aspectOf().onClick(localJoinPoint);
      // The array order (listener, view, join point) must match the slots that
      // VoiceToggleClosure.run reads.
      LambdaViewClickAspectJ.aspectOf().onClick(new VoiceToggleClosure(new Object[] { this, paramView, localJoinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // Anything the advice throws escapes unchanged, even checked exceptions.
      throw sneakyThrow(throwable);
    }
  }

  static final void toggleVoiceMode(VoiceToggleClickListener paramListener, View paramView, JoinPoint paramJoinPoint)
  {
    // Any nonzero silence state makes the click a no-op, leaving panels and request flags
    // untouched.
    if (paramListener.selector.mInputSilenceState != 0)
      return;
    paramListener.selector.setKeyboradMorePanelVisibility(8);
    // Clearing all three flags first leaves at most one request set after the branch below.
    paramListener.selector.requestEmotion = false;
    paramListener.selector.requestColor = false;
    paramListener.selector.requestVoice = false;
    // Keyboard showing: requestVoice becomes true and the keyboard hides. Record panel showing
    // with the keyboard hidden: the keyboard is shown and no request stays pending. Neither
    // showing: the voice request is set and hide is called.
    if (paramListener.selector.isShowKeyBoard)
    {
      paramListener.selector.requestVoice = true;
      paramListener.selector.hideSoftInput();
    }
    else if (paramListener.selector.isShowRecordPanel)
    {
      paramListener.selector.requestVoice = false;
      paramListener.selector.showSoftInput();
    }
    else
    {
      paramListener.selector.requestVoice = true;
      paramListener.selector.hideSoftInput();
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
