/*
 * Closure for the constructor's layout inflation: state holds the builder, inflater, boxed layout
 * id, root and join point, and run unboxes the id and returns the view from
 * DialogBuilder.doInflate.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Runs the original layout inflation for the around advice.
public class DialogBuilderInflateClosure extends AroundClosure {
    public DialogBuilderInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DialogBuilder.doInflate((DialogBuilder) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
