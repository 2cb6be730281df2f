package com.ximalaya.ting.android.account.fragment.conchlogin;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuickLoginSpanClickClosure extends AroundClosure {
    public QuickLoginSpanClickClosure(Object[] state) {
        super(state);
    }

    /**
     * The state array must hold the span (a QuickLoginAgreementSpan or a QuickLoginTermsSpan), the widget
     * and the JoinPoint, in that order. The run argument is ignored.
     */
    @Override
    public Object run(Object[] state) {
        Object[] state$ = this.state;
        if (state$[0] instanceof QuickLoginTermsSpan) {
            QuickLoginTermsSpan.onClickAction((QuickLoginTermsSpan) state$[0], (android.view.View) state$[1], (JoinPoint) state$[2]);
            return null;
        }
        QuickLoginAgreementSpan.openAgreement(((QuickLoginAgreementSpan) state$[0]), ((android.view.View) state$[1]), ((JoinPoint) state$[2]));
        return null;
    }
}
