/*
 * AspectJ around-closure for the click aspect. When the aspect proceeds, it unpacks the saved
 * listener, view and join point from state and runs HomeClickListener.onHomeClickBody. The args
 * passed to run are ignored.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeClickClosure extends AroundClosure {
    public HomeClickClosure(Object[] enclosingValues) {
        super(enclosingValues);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeClickListener.onHomeClickBody((HomeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
