/*
 * Around-closure that AspectJ advice runs to go on with an inflate call. It unpacks six state
 * slots and passes them to OtherSpaceFragment.inflateFollowBar.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateClosure extends AroundClosure {

    public InflateClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 2 and 4 hold boxed values, so Conversions unboxes them to the int and boolean
        // parameters.
        return OtherSpaceFragment.inflateFollowBar((OtherSpaceFragment)state[0], (LayoutInflater)state[1],
                Conversions.intValue(state[2]), (ViewGroup)state[3], Conversions.booleanValue(state[4]), (JoinPoint)state[5]);
    }
}
