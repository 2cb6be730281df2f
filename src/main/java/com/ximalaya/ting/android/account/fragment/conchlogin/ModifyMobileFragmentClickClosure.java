/*
 * Carries one click from the lambda click aspect to ModifyMobileFragment.handleClick, unpacking
 * the fragment, view and join point packed in onClick.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyMobileFragmentClickClosure extends AroundClosure {
    public ModifyMobileFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the state given to the constructor; indexes 0, 1 and 2 must match the order in
        // which onClick packed them.
        Object[] closureState = this.state;
        ModifyMobileFragment.handleClick((ModifyMobileFragment)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
