package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure replaying a terms-span click; state holds the span, the clicked view and the join
 * point, in that order.
 */
public class QuickLoginSpanClickClosure extends AroundClosure {
    public QuickLoginSpanClickClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        // Index order must match the Object[] built in QuickLoginTermsSpan.onClick.
        QuickLoginTermsSpan.onClickAction((QuickLoginTermsSpan) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
