package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The click aspect runs this adapter to reach MorePanelToggleClickListener.toggleInputMode. It
 * ignores run's args, unpacks listener, view and join point from its state in that order, and
 * returns null.
 */
public class MorePanelToggleClosure extends AroundClosure {
    public MorePanelToggleClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        MorePanelToggleClickListener.toggleInputMode(
                (MorePanelToggleClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
