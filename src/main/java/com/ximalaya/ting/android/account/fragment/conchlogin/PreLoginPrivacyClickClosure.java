/*
 * AspectJ around-closure for a click on PreLoginPrivacySpan. It reads the span, view and join
 * point from its stored state in that order and calls openPrivacyPolicy.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreLoginPrivacyClickClosure extends AroundClosure {
    public PreLoginPrivacyClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state$ = this.state;
        PreLoginPrivacySpan.openPrivacyPolicy(((PreLoginPrivacySpan) state$[0]), ((android.view.View) state$[1]), ((JoinPoint) state$[2]));
        return null;
    }
}
