/*
 * Wraps a click in an AspectJ AroundClosure whose run unpacks the listener, view and join point
 * from its state and passes them to FinishClickListener.finishOnClick.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickDispatchClosure
extends AroundClosure{public ClickDispatchClosure(Object[]states){super(states);}

@Override public Object run(Object[]args){Object[]state=this.state;FinishClickListener.finishOnClick((FinishClickListener)state[0],(View)state[1],(JoinPoint)state[2]);return null;}}
