/*
 * Around-advice closure that replays a click on the proxy fragment: run casts state to listener,
 * view and join point in that order, calls handleClick and returns null.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProxyClickClosure extends AroundClosure {
    public ProxyClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ProxyClickListener.handleClick((ProxyClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
