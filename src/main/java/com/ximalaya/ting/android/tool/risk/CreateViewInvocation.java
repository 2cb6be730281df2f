/*
 * Lets AspectJ around advice proceed into RiskVerifyDialogFragment.inflateLayout by holding that
 * call's arguments in the AroundClosure state array.
 */
package com.ximalaya.ting.android.tool.risk;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateViewInvocation extends AroundClosure {
    public CreateViewInvocation(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;
        // State slots are read by position: fragment, inflater, a boxed int, parent group, a boxed
        // boolean, then the join point. The args passed to run are ignored.
        return RiskVerifyDialogFragment.inflateLayout((RiskVerifyDialogFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3],
                Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
