/*
 * Relays focus changes to whatever listener the EmotionSelector holds at the moment of the change;
 * if none is set, the event is dropped.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

class FocusChangeForwarder
  implements View.OnFocusChangeListener
{
  final EmotionSelector selector;

  FocusChangeForwarder(EmotionSelector paramEmotionSelector)
  {
    this.selector = paramEmotionSelector;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (this.selector.mOnFocusChangeListener != null)
      this.selector.mOnFocusChangeListener.onFocusChange(paramView, paramBoolean);
  }
}
