package com.ximalaya.ting.android.host.view.keyboard;

import android.view.View;
import android.widget.AdapterView;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Unpacks the state built in GridItemClickListener.onItemClick: listener, parent, view, position,
 * id, join point. Both sides must keep this slot order.
 */
public class GridItemClickClosure extends a_2 {
    public GridItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] clojureState = this.state;
        GridItemClickListener.handleItemClick((GridItemClickListener) clojureState[0], (AdapterView) clojureState[1], (View) clojureState[2],
                e_2.f(clojureState[3]), e_2.g(clojureState[4]), (JoinPoint) clojureState[5]);
        return null;
    }
}
