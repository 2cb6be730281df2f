/*
 * Closure that LayoutInflaterAspect runs for the dialog's layout inflation. run unboxes the int
 * layout id and boolean attach flag with Conversions and returns the View from
 * PrivacyPolicyDialogFragment.inflateView, so state must hold fragment, inflater, id, parent, flag
 * and join point in that order.
 */
package com.ximalaya.ting.android.host.privacy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateClosure extends AroundClosure {
    public InflateClosure(Object[] object) {
        super(object);
    }

    @Override
    public Object run(Object[] objArray) {
        Object[] state = this.state;
        return PrivacyPolicyDialogFragment.inflateView((PrivacyPolicyDialogFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
