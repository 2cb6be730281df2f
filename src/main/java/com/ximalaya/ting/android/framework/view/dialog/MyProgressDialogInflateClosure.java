/*
 * Around-closure for MyProgressDialog's inflate call: its state holds the dialog, inflater, boxed
 * layout id, root and join point, and run unpacks them in that order into
 * MyProgressDialog.inflateAroundBody0.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MyProgressDialogInflateClosure extends AroundClosure {
    public MyProgressDialogInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MyProgressDialog.inflateAroundBody0((MyProgressDialog) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
