/*
 * AspectJ around-closure that unpacks its captured state and forwards to
 * VoiceSlideFragment.inflateLayout.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
  public OnCreateViewClosure(Object[] state) {
      super(state);
  }

  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      // The state order is fixed: fragment, inflater, boxed int, parent and join point.
      // Conversions.intValue unboxes the third entry.
      return VoiceSlideFragment.inflateLayout((VoiceSlideFragment) state[0],(LayoutInflater)state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint) state[4]);
  }
}
