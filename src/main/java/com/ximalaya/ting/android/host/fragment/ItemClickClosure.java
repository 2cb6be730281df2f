/*
 * Lets an around advice resume an item click: run ignores its args, unboxes position and id from
 * state slots 3 and 4 with Conversions, and passes them to ItemClickListener.handleItemClick with
 * the other four slots.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener.handleItemClick((ItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]),
                        (JoinPoint) state[5]);
        return null;
    }
}
