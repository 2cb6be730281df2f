/*
 * Lets the click aspect proceed into ConfirmClickListener.confirmUpdate.
 */
package com.ximalaya.ting.android.host.view;

public class ConfirmClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ConfirmClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the stored array as listener, view and join point, and returns null because the
        // target is void.
        Object[] state1 = this.state;
        ConfirmClickListener.confirmUpdate((ConfirmClickListener)state1[0], (android.view.View)state1[1], (org.aspectj.lang.JoinPoint)state1[2]);
        return null;
    }
}
