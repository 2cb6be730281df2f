/*
 * Around-advice closure that replays a LoginFragment view click: state holds the fragment, clicked
 * view and join point in that order, and run passes them to handleViewClick and returns null.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginFragmentClickClosure extends AroundClosure {
    public LoginFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginFragment.handleViewClick((LoginFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
