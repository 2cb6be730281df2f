/*
 * Closure that the click aspect runs for the user-agreement link; run ignores its argument and
 * calls UserAgreementSpan.openUserAgreement with the span, view and join point from state.
 */
package com.ximalaya.ting.android.host.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ServiceLinkClosure extends AroundClosure {
    public ServiceLinkClosure(Object[] object) {
        super(object);
    }

    @Override
    public Object run(Object[] objArray) {
        Object[] state = this.state;
        UserAgreementSpan.openUserAgreement((UserAgreementSpan) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
