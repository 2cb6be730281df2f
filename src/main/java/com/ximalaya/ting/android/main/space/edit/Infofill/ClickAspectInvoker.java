/*
 * Around-closure that replays a click: the state array holds the fragment, the clicked view and
 * the join point, in that order, and is passed to handleClick.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickAspectInvoker extends AroundClosure {
    public ClickAspectInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] $jpcArgs) {
        PreMainInfoFillFragment.handleClick((PreMainInfoFillFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
