package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import j.b.b.a.a_2;

import org.aspectj.lang.JoinPoint;

/**
 * Reads six slots in the order ItemClickListener2 packs them: listener, parent, view, position,
 * id, join point.
 */
public class ItemClickClosure3 extends a_2 {
    public ItemClickClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener2.handleItemClick((ItemClickListener2) state[0], (AdapterView) state[1], (View) state[2], j.b.b.a.e_2.f(state[3]), j.b.b.a.e_2.g(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
