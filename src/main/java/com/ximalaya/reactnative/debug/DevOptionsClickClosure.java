/*
 * Closure handed to the click aspect: run ignores its argument and calls showDevOptions with the
 * stored state, which must hold the listener, the view and the join point in that order.
 */
package com.ximalaya.reactnative.debug;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DevOptionsClickClosure extends AroundClosure
{
    
    public DevOptionsClickClosure(Object[] state)
    {
        super(state);
    }
    
    @Override
    public Object run(Object[] state)
    {
        DevOptionsClickListener.showDevOptions((DevOptionsClickListener) this.state[0], (View) this.state[1],
                (JoinPoint) this.state[2]);
        return null;
    }
}
