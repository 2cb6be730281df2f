/*
 * Holds a back click's listener, view and join point for the click aspect; run passes those three
 * slots, in that order, to BackClickListener.performBackClick and returns null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {

    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackClickListener.performBackClick((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
