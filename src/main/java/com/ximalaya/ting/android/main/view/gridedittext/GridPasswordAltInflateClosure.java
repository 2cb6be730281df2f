/*
 * Holds the arguments of a wrapped inflate call for AspectJ around advice. run ignores its own
 * argument and unpacks the stored state: view, inflater, boxed layout id, root and join point. It
 * then calls GridPasswordView.inflateAltAroundBody with them.
 */
package com.ximalaya.ting.android.main.view.gridedittext;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class GridPasswordAltInflateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public GridPasswordAltInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return GridPasswordView.inflateAltAroundBody(((GridPasswordView) ((Object[]) this.state)[0]), (LayoutInflater) ((Object[]) this.state)[1], org.aspectj.runtime.internal.Conversions.intValue(((Object[]) this.state)[2]), (ViewGroup) ((Object[]) this.state)[3], (JoinPoint) ((Object[]) this.state)[4]);
    }
}
