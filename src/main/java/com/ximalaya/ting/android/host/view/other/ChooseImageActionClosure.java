package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseImageActionClosure extends AroundClosure {
    public ChooseImageActionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order set by PhotoClickListener: listener, view, join point. Returns null because
        // the body is void.
        PhotoClickListener.photoClick((PhotoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
