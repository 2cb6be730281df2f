package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the picture page's select toggle inside the click aspect. State: the listener, the view
 * and the join point, in that order.
 */
public class TitleSelectClickClosure extends AroundClosure {
    public TitleSelectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageMultiPickZoomFragment.TitleSelectClickListener.toggleSelect(
                (ImageMultiPickZoomFragment.TitleSelectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
