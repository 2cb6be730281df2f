/*
 * Around-advice closure for inflating a group row. run ignores its argument and unpacks its own
 * stored state into GroupKitAdapter.inflateGroupKit, in the order GroupKitAdapter packs it:
 * adapter, inflater, layout id, parent, attach flag, join point.
 */
package com.galnevex.kshdebug.ui.kit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class GroupKitItemClosure extends AroundClosure {
    public GroupKitItemClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state$ = this.state;
        return GroupKitAdapter
                .inflateGroupKit((GroupKitAdapter) state$[0], (LayoutInflater) state$[1], Conversions.intValue(state$[2]), (ViewGroup) state$[3],
                        Conversions.booleanValue(state$[4]), (JoinPoint) state$[5]);
    }
}
