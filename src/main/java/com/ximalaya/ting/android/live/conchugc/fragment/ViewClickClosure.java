package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that resumes the clear-button click on the fragment.
 */
public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] hole) {
        Object[] state = this.state;
        // The state must be ordered as fragment, view, join point, matching the parameters of
        // handleClick.
        EntHallSetRoomNameFragment.handleClick((EntHallSetRoomNameFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
