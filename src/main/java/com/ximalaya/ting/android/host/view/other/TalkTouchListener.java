/*
 * Press-to-talk touch handler for the EmotionSelector's talk button. On press, the button switches
 * to its send text and pressed background, and pressTalk is called. On release, both are restored
 * and looseTalk gets the touch y; moves report y through moveTalk.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.MotionEvent;
import android.view.View;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;

class TalkTouchListener
  implements View.OnTouchListener
{
  final EmotionSelector selector;

  TalkTouchListener(EmotionSelector paramEmotionSelector)
  {
    this.selector = paramEmotionSelector;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // While silenced it returns false, so the event is not consumed and other handling can
    // proceed.
    if (this.selector.mInputSilenceState != 0)
      return false;
    // Actions 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE. Any other action,
    // such as cancel, changes nothing but is still consumed.
    if (paramMotionEvent.getAction() == 0)
    {
      this.selector.mBtnTalk.setText(R.string.host_talk_send);
      LocalImageUtil.setBackgroundDrawable(this.selector.mBtnTalk, LocalImageUtil.getDrawable(this.selector.getContext(), R.drawable.host_bg_voice_input_press));
      if (this.selector.mTalkListener != null)
        this.selector.mTalkListener.pressTalk();
    }
    else if (paramMotionEvent.getAction() == 1)
    {
      this.selector.mBtnTalk.setText(R.string.host_press_talk);
      LocalImageUtil.setBackgroundDrawable(this.selector.mBtnTalk, LocalImageUtil.getDrawable(this.selector.getContext(), R.drawable.host_bg_voice_input));
      if (this.selector.mTalkListener != null)
        this.selector.mTalkListener.looseTalk(paramMotionEvent.getY());
    }
    else if ((paramMotionEvent.getAction() == 2) && (this.selector.mTalkListener != null))
    {
      this.selector.mTalkListener.moveTalk(paramMotionEvent.getY());
    }
    return true;
  }
}
