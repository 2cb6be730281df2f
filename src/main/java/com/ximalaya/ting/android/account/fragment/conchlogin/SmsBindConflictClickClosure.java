/*
 * Lets AspectJ click advice run SmsBindConflictAfterLoginWithThird.handleClick later, using the
 * fragment, view and join point captured at construction.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsBindConflictClickClosure extends AroundClosure {
    public SmsBindConflictClickClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        // The parameters argument is unused; state must hold fragment, view and join point at
        // indexes 0, 1 and 2, or the casts throw.
        SmsBindConflictAfterLoginWithThird.handleClick((SmsBindConflictAfterLoginWithThird) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
