/*
 * AspectJ around-closure that unpacks the six values captured by
 * CategoryItemClickListener.onItemClick and runs the real click handling whenever the click aspect
 * proceeds.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CategoryItemClickClosure extends AroundClosure {
    public CategoryItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state order must match the array built in onItemClick: listener, parent, view, boxed
        // position, boxed id, join point.
        CategoryItemClickListener.handleItemClickAction((CategoryItemClickListener) this.state[0],
                (AdapterView) this.state[1],
                (View) this.state[2],
                Conversions.intValue(this.state[3]),
                Conversions.longValue(this.state[4]),
                (JoinPoint) this.state[5]);
        return null;
    }
}
