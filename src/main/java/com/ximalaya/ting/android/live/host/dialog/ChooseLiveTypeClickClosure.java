/*
 * Wraps a click so the click aspect can later run ChooseLiveTypeDialogFragment.handleClick with
 * the fragment, clicked view and join point held in the closure state.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseLiveTypeClickClosure extends AroundClosure {
    public ChooseLiveTypeClickClosure(Object[] vals) {
        super(vals);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChooseLiveTypeDialogFragment.handleClick((ChooseLiveTypeDialogFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
