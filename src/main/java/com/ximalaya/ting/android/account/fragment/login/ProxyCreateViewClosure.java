/*
 * Around-advice closure for inflating the proxy fragment's view. State holds the fragment,
 * inflater, a boxed int, container and join point, and run returns whatever
 * SmsLoginProxyFragment.inflateLayout gives back.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProxyCreateViewClosure extends AroundClosure {
    public ProxyCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SmsLoginProxyFragment.inflateLayout((SmsLoginProxyFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
