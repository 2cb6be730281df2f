/*
 * Closure whose run unpacks six state slots in a fixed order: listener, adapter view, item view,
 * boxed position, boxed id and join point. It unboxes the two numbers with Conversions and calls
 * EmotionItemClickListener.handleItemClick, so whoever builds the array must use this same order.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EmotionItemClickListener.handleItemClick((EmotionItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]),
                (JoinPoint) state[5]);
        return null;
    }

}
