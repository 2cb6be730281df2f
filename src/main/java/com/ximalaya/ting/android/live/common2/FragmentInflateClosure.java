/*
 * Around-advice closure for the inflation in VerticalScrollDialogFragment.onCreateView: it unpacks
 * six slots in the order of the array built there, unboxes the resource id and attach flag, and
 * returns inflateLayout's view.
 */
package com.ximalaya.ting.android.live.common2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class FragmentInflateClosure extends AroundClosure {
    public FragmentInflateClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        return VerticalScrollDialogFragment.inflateLayout((VerticalScrollDialogFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
