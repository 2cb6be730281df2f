/*
 * Resumes the crop fragment's intercepted click when around advice proceeds. It calls
 * ImageCropFragment.dispatchClick with the captured fragment, view and join point, and returns
 * null because a click yields nothing.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageCropClickClosure extends AroundClosure {
  public ImageCropClickClosure(Object[] state) {
      super(state);
  }

  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      ImageCropFragment.dispatchClick((ImageCropFragment) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
  }
}
