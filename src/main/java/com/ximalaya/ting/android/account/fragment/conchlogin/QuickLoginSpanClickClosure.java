package com.ximalaya.ting.android.account.fragment.conchlogin;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuickLoginSpanClickClosure extends AroundClosure {
    public QuickLoginSpanClickClosure(Object[] state) {
        super(state);
    }

    /**
     * The state array must hold the span, the widget and the JoinPoint, in that order. The run
     * argument is ignored.
     */
    @Override
    public Object run(Object[] state) {
        Object[] state$ = this.state;
        QuickLoginAgreementSpan.openAgreement(((QuickLoginAgreementSpan) state$[0]), ((android.view.View) state$[1]), ((JoinPoint) state$[2]));
        return null;
    }
}
