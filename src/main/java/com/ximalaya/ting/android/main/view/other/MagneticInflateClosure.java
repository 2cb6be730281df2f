package com.ximalaya.ting.android.main.view.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the woven inflate of the magnetic layout; state is {view, inflater, layout id, root, join point}.
 */
public class MagneticInflateClosure extends AroundClosure {
    public MagneticInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MagneticView.inflateMagneticLayout((MagneticView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
