/*
 * An AroundClosure that SimpleDialogBuilder.create passes to LayoutInflaterAspect; running it
 * performs the wrapped inflate through SimpleDialogBuilder.inflateLayout and returns the resulting
 * view.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateClosure extends AroundClosure {
    public InflateClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] state) {
        // Slot 2 holds the layout id boxed by Conversions.intObject, so Conversions.intValue turns
        // it back into an int; slot 3 is the parent, null from create.
        Object[] yState = this.state;
        return SimpleDialog.SimpleDialogBuilder.inflateLayout((SimpleDialog.SimpleDialogBuilder) yState[0], (LayoutInflater) yState[1], Conversions.intValue(yState[2]), (ViewGroup) yState[3], (JoinPoint) yState[4]);
    }
}
