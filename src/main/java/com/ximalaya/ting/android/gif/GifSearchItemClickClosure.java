/*
 * Lets an around aspect replay a suggestion tap: run reads the listener, adapter view, clicked
 * view, boxed position, boxed id and join point from state by index, unboxes the two numbers and
 * calls GifSearchItemClickListener.handleItemClick.
 */
package com.ximalaya.ting.android.gif;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GifSearchItemClickClosure extends AroundClosure {
    public GifSearchItemClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GifSearchItemClickListener.handleItemClick((GifSearchItemClickListener)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]),
                (JoinPoint)state[5]);
        return null;
    }
}
