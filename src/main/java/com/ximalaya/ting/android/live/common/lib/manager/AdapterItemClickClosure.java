/*
 * An AspectJ around closure that unpacks its saved state array and forwards the adapter item click
 * to CopyMessageItemClickListener.handleItemClick.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdapterItemClickClosure extends AroundClosure {

    public AdapterItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order has to match whatever built the closure: listener, adapter view, clicked
        // view, boxed position, boxed id and join point. Conversions unbox the position and id
        // back to int and long.
        CopyMessageItemClickListener.handleItemClick((CopyMessageItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
