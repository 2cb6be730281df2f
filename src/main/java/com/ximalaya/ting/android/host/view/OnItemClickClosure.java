/*
 * Carries the item-click arguments through the around advice. run ignores its own argument,
 * unpacks the stored state array in the order ImageSelectDialog built it into handleItemClick, and
 * returns null.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnItemClickClosure extends AroundClosure {

  public OnItemClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = this.state;
    ImageSelectDialog thiz = (ImageSelectDialog) state[0];
    ImageSelectDialog.handleItemClick(thiz, (AdapterView) state[1], (View) state[2],
        Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
    return null;
  }
}
