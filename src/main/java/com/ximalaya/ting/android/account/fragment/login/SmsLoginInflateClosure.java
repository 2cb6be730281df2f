/*
 * Around-advice closure for building the SMS login view: state holds fragment, inflater,
 * container, saved-state Bundle and join point, and run returns the result of
 * SmsLoginFragment.initView.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsLoginInflateClosure extends AroundClosure {
    public SmsLoginInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SmsLoginFragment.initView((SmsLoginFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
