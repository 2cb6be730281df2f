/*
 * Runs the decline click body for the click aspect. The state array holds the listener, the view
 * and the join point, which run casts in that order and passes to
 * MicWaitDeclineClickListener.onClickInternal.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MicWaitDeclineClickClosure extends AroundClosure {
    
	public MicWaitDeclineClickClosure(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] cs) {
        Object[] state = this.state;
        MicWaitDeclineClickListener.onClickInternal((MicWaitDeclineClickListener)state[0],(View)state[1],(JoinPoint)state[2]);  
        return null;
    }
}
