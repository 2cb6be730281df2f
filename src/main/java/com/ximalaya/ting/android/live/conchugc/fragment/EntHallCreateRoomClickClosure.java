/*
 * Carries a click on the create-room page through the click aspect's around advice. The state
 * array holds the fragment, the view and the join point in that order, and run passes them to
 * handleClick.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EntHallCreateRoomClickClosure extends AroundClosure {
    
	public EntHallCreateRoomClickClosure(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] cs) {
        Object[] state = this.state;
        EntHallCreateRoomFragment.handleClick((EntHallCreateRoomFragment)state[0],(View)state[1],(JoinPoint)state[2]);  
        return null;
    }
}
