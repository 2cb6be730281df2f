/*
 * Wraps the adapter's layout inflate call as an AspectJ around-closure, so that
 * LayoutInflaterAspect can decide when to run it.
 */
package com.ximalaya.ting.android.live.biz.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MicEmojiPageGridViewAdapter$AjcClosure1 extends AroundClosure {
  public MicEmojiPageGridViewAdapter$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state array is unpacked in the order getView packed it, with the layout id unboxed, and
    // then passed to inflateView.
    return MicEmojiPageGridViewAdapter.inflateView((MicEmojiPageGridViewAdapter)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
  }
}
