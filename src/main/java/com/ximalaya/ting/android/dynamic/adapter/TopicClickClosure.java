/*
 * Closure that TopicClickListener hands to LambdaViewClickAspectJ; when run, it unpacks the
 * listener, view and join point and calls TopicClickListener.openCreateDynamicFragment.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TopicClickClosure extends AroundClosure {
   public TopicClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object       run(Object[] args) {
      // The state order must match the array built in TopicClickListener.onClick, or these casts
      // fail.
      Object[] state = this.state;
      TopicClickListener listener = (TopicClickListener) state[0];
      android.view.View v = (android.view.View) state[1];
      org.aspectj.lang.JoinPoint thisJoinPoint = (org.aspectj.lang.JoinPoint) state[2];
      TopicClickListener.openCreateDynamicFragment(listener, v, thisJoinPoint);
      return null;
   }
}
