/*
 * Around-closure that lets an AspectJ advice carry on with inflating a package item view for
 * selection: the state array fixed at construction is unpacked into
 * PackageAdapter.inflateItemViewForSelection. Its slots must hold adapter, inflater, a boxed int,
 * parent, a boxed boolean and the join point, in that order.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class PackageInflateAltClosure extends org.aspectj.runtime.internal.AroundClosure {
    public PackageInflateAltClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closure = this.state;
        // args is ignored; every input comes from state, and Conversions unboxes slots 2 and 4.
        return PackageAdapter.inflateItemViewForSelection((PackageAdapter) closure[0], (LayoutInflater) closure[1], org.aspectj.runtime.internal.Conversions.intValue(closure[2]),
                (ViewGroup) closure[3], org.aspectj.runtime.internal.Conversions.booleanValue(closure[4]), (JoinPoint) closure[5]);
    }
}
