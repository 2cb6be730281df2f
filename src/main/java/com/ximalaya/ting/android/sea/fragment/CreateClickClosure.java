/*
 * Around-closure whose run forwards the captured fragment, clicked view and join point to
 * BaseTabFragment.handleClick and returns null, because that handler returns nothing.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateClickClosure extends AroundClosure {
    public CreateClickClosure(Object [] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseTabFragment.handleClick((BaseTabFragment) state[0], (View) state[1], ((JoinPoint) state[2]));
        return null;
    }
}
