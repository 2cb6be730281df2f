/*
 * Holds the fragment, clicked view and join point so the click aspect can call
 * GoLivingDialogFragment.handleClick when it proceeds.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that runs the click handler of GoLivingDialogFragment.
 */
public class GoLivingClickClosure extends AroundClosure {

    public GoLivingClickClosure(Object[] vals) {
        super(vals);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order must match the array built in GoLivingDialogFragment.onClick: fragment,
        // view, join point.
        GoLivingDialogFragment.handleClick((GoLivingDialogFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }

}
