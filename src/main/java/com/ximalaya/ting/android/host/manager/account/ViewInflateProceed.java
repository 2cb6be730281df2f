package com.ximalaya.ting.android.host.manager.account;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that resumes the wrapped inflate call. state holds its arguments in order, with the
 * third passed through Conversions.intValue.
 */
public class ViewInflateProceed extends AroundClosure {
  public ViewInflateProceed(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return ScoreManage.ShareSuccessToast.inflateToastView((ScoreManage.ShareSuccessToast) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
  }
}
