/*
 * Closure that the layout inflater aspect receives around the builder's inflate call. Its run
 * unpacks the state array and returns the view that inflateBody inflates.
 */
package com.ximalaya.ting.android.main.common.view.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConchDialogBuilder$AjcClosure1 extends AroundClosure {
    public ConchDialogBuilder$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Conversions.intValue unboxes the layout id that the constructor boxed with
        // Conversions.intObject.
        return ConchDialogBuilder.inflateBody((ConchDialogBuilder)this.state[0], (LayoutInflater)this.state[1], Conversions.intValue(this.state[2]), (ViewGroup)this.state[3], (JoinPoint)this.state[4]);
    }
}
