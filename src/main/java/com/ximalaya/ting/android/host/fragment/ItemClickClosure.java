package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * The state array must follow the order built in ItemClickListener.onItemClick: listener, parent,
 * view, position, id, join point; any other order breaks the casts.
 */
public class ItemClickClosure extends a_2 {
    public ItemClickClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener.handleItemClick((ItemClickListener) state[0], (AdapterView) state[1], (View) state[2], e_2.f(state[3]), e_2.g(state[4]),
                        (JoinPoint) state[5]);
        return null;
    }
}
