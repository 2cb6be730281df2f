/*
 * AroundClosure that carries the arguments of one grid tap and, when run, unpacks them into a
 * GifGridItemClickListener.handleItemClick call. The state slots must stay in the order listener,
 * parent, view, position, id, join point.
 */
package com.ximalaya.ting.android.gif;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GifGridItemClickClosure extends AroundClosure {
    public GifGridItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GifGridItemClickListener.handleItemClick((GifGridItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
