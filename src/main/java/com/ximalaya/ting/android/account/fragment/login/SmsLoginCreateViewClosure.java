/*
 * Around-advice closure for inflating the SMS login view. State holds the fragment, inflater, a
 * boxed int, container and join point, and run returns the result of
 * SmsLoginFragment.inflateLayout.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SmsLoginCreateViewClosure extends AroundClosure {
    public SmsLoginCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SmsLoginFragment.inflateLayout((SmsLoginFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
