/*
 * Around-closure the inflate advice runs for the real inflation: run ignores its args and unpacks
 * the six-slot state array from createView, in that order, into
 * ViewDataBindFloatPage.inflateLayout.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewInflateClosure extends AroundClosure {
    public ViewInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ViewDataBindFloatPage.inflateLayout((ViewDataBindFloatPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
