/*
 * AroundClosure that performs ViewCheckFloatPage's layout inflate when the inflate aspect
 * proceeds.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewCheckInflateClosure extends AroundClosure {

    public ViewCheckInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] mState = this.state;
        return ViewCheckFloatPage.inflateView(
                (ViewCheckFloatPage)mState[0],
                (LayoutInflater)mState[1],
                Conversions.intValue(mState[2]),
                (ViewGroup)mState[3],
                Conversions.booleanValue(mState[4]),
                (JoinPoint) mState[5]);
    }
}
