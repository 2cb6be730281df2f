/*
 * Around-closure for TextInputDialogBuilder's inflate call: its state holds the builder, inflater,
 * boxed layout id, root and join point, and run unpacks them in that order into
 * TextInputDialogBuilder.inflateAroundBody0.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TextInputDialogInflateClosure extends AroundClosure {
    public TextInputDialogInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TextInputDialogBuilder.inflateAroundBody0((TextInputDialogBuilder) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
