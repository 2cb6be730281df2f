/*
 * Around-advice closure for inflating a kit row. run ignores its argument and unpacks its own
 * stored state into KitAdapter.inflateKitItem, in the order KitAdapter packs it: adapter,
 * inflater, layout id, parent, attach flag, join point.
 */
package com.galnevex.kshdebug.ui.kit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class KitItemClosure extends AroundClosure {
    public KitItemClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state$ = this.state;
        return KitAdapter
                .inflateKitItem((KitAdapter) state$[0], (LayoutInflater) state$[1], Conversions.intValue(state$[2]), (ViewGroup) state$[3],
                        Conversions.booleanValue(state$[4]), (JoinPoint) state$[5]);
    }
}
