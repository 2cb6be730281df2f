/*
 * Lets AspectJ click advice run QuickLoginFragment.handleClick later with the fragment, view and
 * join point it was built with.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuickLoginClickClosure extends AroundClosure {
    public QuickLoginClickClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        // The parameters argument is ignored; indexes 0, 1 and 2 of the stored state must be the
        // fragment, view and join point.
        QuickLoginFragment.handleClick((QuickLoginFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
