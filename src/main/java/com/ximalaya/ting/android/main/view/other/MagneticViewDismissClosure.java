/*
 * Around-closure that passes its stored listener, clicked View and join point to
 * MagneticViewDismissListener.dismissAndDisableAutoShow and returns null.
 */
package com.ximalaya.ting.android.main.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MagneticViewDismissClosure extends AroundClosure {
    public MagneticViewDismissClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        MagneticViewDismissListener.dismissAndDisableAutoShow((MagneticViewDismissListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
