/*
 * Around-closure that calls MagneticViewClickListener.handleClick with the listener, clicked View
 * and join point held in its state array, and returns null.
 */
package com.ximalaya.ting.android.main.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MagneticViewClickClosure extends AroundClosure {
    public MagneticViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        MagneticViewClickListener.handleClick((MagneticViewClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
