/*
 * Closure handed to LambdaViewClickAspectJ by ModifyPwdFragment.onClick. run unpacks the fragment,
 * view and join point from its state, calls navigateForgetPassword and returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyPwdClickClosure extends AroundClosure {
    public ModifyPwdClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModifyPwdFragment.navigateForgetPassword((ModifyPwdFragment)state [0], (View)state [1], (JoinPoint)state [2]);
        return null;
    }
}
