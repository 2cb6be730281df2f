/*
 * Carries a pending submit click to an around-advice. run unpacks the listener, view and join
 * point, packed in that order by SubmitClickListener.onClick, and calls performSubmit.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import org.aspectj.runtime.internal.AroundClosure;

    public class SubmitClickClosure extends AroundClosure {
        public SubmitClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            SubmitClickListener.performSubmit((SubmitClickListener) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
            return null;
        }
    }
