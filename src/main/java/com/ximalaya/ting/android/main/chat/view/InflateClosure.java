/*
 * Holds the layout, inflater, resource id, root and join point of an advised inflate, in that
 * order; run calls ChatKeyboardLayout.inflateLayout with them.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-closure running the woven inflate call of ChatKeyboardLayout.
public class InflateClosure extends AroundClosure {
   public InflateClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The resource id is stored boxed, so Conversions.intValue turns it back into an int; the
      // inflated view is returned to the aspect.
      return ChatKeyboardLayout.inflateLayout((ChatKeyboardLayout)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
   }
}
