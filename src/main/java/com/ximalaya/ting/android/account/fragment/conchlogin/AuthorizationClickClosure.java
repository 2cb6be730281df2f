/*
 * Lets AspectJ click advice run AuthorizationFragment.handleViewClick later, using the fragment,
 * view and join point stored when the closure was built.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthorizationClickClosure extends AroundClosure {
    public AuthorizationClickClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        // The parameters argument is ignored; the constructor array must hold fragment, view and
        // join point at indexes 0, 1 and 2, or the casts throw ClassCastException.
        AuthorizationFragment.handleViewClick((AuthorizationFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
