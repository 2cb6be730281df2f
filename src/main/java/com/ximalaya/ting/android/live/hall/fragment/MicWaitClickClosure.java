package com.ximalaya.ting.android.live.hall.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the accept click into onClickInternal. state holds the listener, the view and the join
 * point, in that order.
 */
public class MicWaitClickClosure extends AroundClosure {
    
	public MicWaitClickClosure(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] cs) {
        Object[] state = this.state;
        MicWaitAcceptClickListener.onClickInternal((MicWaitAcceptClickListener)state[0],(View)state[1],(JoinPoint)state[2]);  
        return null;
    }
}
