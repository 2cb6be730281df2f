/*
 * Holds the arguments of a wrapped inflate call for AspectJ around advice. When the advice
 * proceeds, run unboxes the layout id from the stored state array and passes all five slots to
 * GridPasswordView.inflateAroundBody.
 */
package com.ximalaya.ting.android.main.view.gridedittext;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class GridPasswordInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public GridPasswordInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return GridPasswordView.inflateAroundBody(((GridPasswordView) ((Object[]) this.state)[0]), (LayoutInflater) ((Object[]) this.state)[1], org.aspectj.runtime.internal.Conversions.intValue(((Object[]) this.state)[2]), (ViewGroup) ((Object[]) this.state)[3], (JoinPoint) ((Object[]) this.state)[4]);
    }
}
