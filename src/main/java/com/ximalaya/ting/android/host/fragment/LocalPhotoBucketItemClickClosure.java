/*
 * Carries the click state through the aspect's around advice and, when run, passes it to
 * LocalPhotoBucketItemClickListener.handleItemClick.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

/**
 * Reads six slots in the order LocalPhotoBucketItemClickListener packs them: listener, parent, view, position,
 * id, join point.
 */
public class LocalPhotoBucketItemClickClosure extends AroundClosure {
    public LocalPhotoBucketItemClickClosure(Object[] state) {
        super(state);
    }

    /**
     * The args passed in are ignored. Slots 3 and 4 are unboxed back to int and long through
     * Conversions, and null is returned because the handler returns nothing.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        LocalPhotoBucketItemClickListener.handleItemClick((LocalPhotoBucketItemClickListener) state[0], (AdapterView) state[1], (View) state[2], org.aspectj.runtime.internal.Conversions.intValue(state[3]), org.aspectj.runtime.internal.Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
