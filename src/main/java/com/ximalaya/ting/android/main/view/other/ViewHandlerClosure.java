/*
 * Around-closure that passes its stored MagneticView, clicked View and join point to the static
 * MagneticView.onClickBody and returns null; callers must fill the state array in that order.
 */
package com.ximalaya.ting.android.main.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewHandlerClosure extends AroundClosure {
    public ViewHandlerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        MagneticView.onClickBody((MagneticView) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
