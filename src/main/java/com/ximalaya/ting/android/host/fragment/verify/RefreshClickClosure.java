/*
 * Carries a pending refresh click to an around-advice. run unpacks the listener, view and join
 * point in the order RefreshClickListener.onClick packs them and calls performRefresh.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import org.aspectj.runtime.internal.AroundClosure;

    public class RefreshClickClosure extends AroundClosure {
        public RefreshClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            RefreshClickListener.performRefresh((RefreshClickListener) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
            return null;
        }
    }
