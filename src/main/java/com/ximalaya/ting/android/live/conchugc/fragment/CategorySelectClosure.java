/*
 * Wraps a list-item click so the click aspect's around advice can run it later. The state array
 * holds the listener, adapter view, item view, position, row id and join point, in that order, and
 * run forwards them to CoverSourceItemClickListener.handleItemClick.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CategorySelectClosure extends AroundClosure {
    public CategorySelectClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Position and id arrive boxed, and Conversions unboxes them to int and long.
        CoverSourceItemClickListener.handleItemClick((CoverSourceItemClickListener) state[0], (AdapterView) state[1], (View) state[2],
                Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
