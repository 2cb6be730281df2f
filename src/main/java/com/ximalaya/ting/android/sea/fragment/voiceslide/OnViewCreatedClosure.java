/*
 * AspectJ around-closure that forwards a captured click to VoiceSlideFragment.handleClick. Its
 * state holds the fragment, the view and the join point, and the closure returns null.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnViewCreatedClosure extends AroundClosure {
  public OnViewCreatedClosure(Object[] state) {
      super(state);
  }

  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      VoiceSlideFragment.handleClick((VoiceSlideFragment) state[0],(View) state[1], (JoinPoint) state[2]);
      return null;
  }
}
