/*
 * Holds the click listener's state array so the LambdaViewClickAspectJ aspect can run the real
 * click body. run unpacks the listener, the view and the join point and passes them to
 * onClickBody.
 */
package com.ximalaya.ting.android.host.fragment.other.web.js;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class JSConfigModule$3$ClickClosure extends AroundClosure {
public JSConfigModule$3$ClickClosure(Object[] args){
super(args);
}
@Override
public Object run(Object[] args) {
Object[] state = this.state;
// The slot order must match the array built in JSConfigModule$3.onClick.
JSConfigModule$3.onClickBody((JSConfigModule$3)state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]
);
return null;
}
}
