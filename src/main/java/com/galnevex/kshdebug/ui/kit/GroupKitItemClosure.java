package com.galnevex.kshdebug.ui.kit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

public class GroupKitItemClosure extends a_2 {
    public GroupKitItemClosure(Object[] state) {
        super(state);
    }

    /**
     * Slot order must match the array built in GroupKitAdapter.createItemView: adapter, inflater,
     * layout id, parent, attach flag, join point.
     */
    @Override
    public Object run(Object[] state) {
        Object[] state$ = this.state;
        return GroupKitAdapter
                .inflateGroupKit((GroupKitAdapter) state$[0], (LayoutInflater) state$[1], e_2.f(state$[2]), (ViewGroup) state$[3],
                        e_2.a(state$[4]), (JoinPoint) state$[5]);
    }
}
