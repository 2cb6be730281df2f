/*
 * Closure run by the click aspect's around advice: run ignores its args and unpacks the six state
 * slots built in PhotoMenuItemClickListener.onItemClick into handleItemClick.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PhotoMenuItemClickClosure extends AroundClosure {
    public PhotoMenuItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 3 and 4 hold the boxed int position and long id and are unboxed back to
        // primitives.
        PhotoMenuItemClickListener.handleItemClick((PhotoMenuItemClickListener)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);
        return null;
    }
}
